/*
 * Declares an empty class that has no fields or methods.
 */
package com.dratavia.lagi2.api;

public class SSLTolerentWebViewClient {
}
