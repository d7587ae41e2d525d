package com.dratavia.lagi2.api;

/**
 * Declares no fields or methods beyond those of Object.
 */
public class SSLTolerentWebViewClient {
}
