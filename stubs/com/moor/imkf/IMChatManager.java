package com.moor.imkf;

/**
 * Stand-in for the 7moor chat SDK's manager (not served here).
 */
public class IMChatManager {
    private static boolean sUseForegroundService;

    public static void setUSE_ForegroundService(boolean useForegroundService) {
        sUseForegroundService = useForegroundService;
    }
}
