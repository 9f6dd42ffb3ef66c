/*
 * Holds the server address that Splash queries for the ad flag.
 */
package com.norralix.aadhaarcarddownload;

public class Urls {
    public static final String baseURL="http://ads-config.example/showad";
}
