package com.m7.imkfsdk;

/**
 * Stand-in for the 7moor chat SDK's image loader type (not served here).
 */
public interface ImageLoader {
}
