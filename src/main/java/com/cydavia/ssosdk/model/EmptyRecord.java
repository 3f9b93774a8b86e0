package com.cydavia.ssosdk.model;

/**
 * Result of an SSO call that carries no data (logout); AsyncTask callers use it as their result type.
 */
public final class EmptyRecord {
}
