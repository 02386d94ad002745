package com.torvedex.sportstv;

/**
 * Where the account server is: here the stand-in on this machine (README).
 */
public class ServerConfig {
    public static final String HOST = "localhost:18443";
    public static final String PATH = "/sportstv";
}
