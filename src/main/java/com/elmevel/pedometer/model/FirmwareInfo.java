/*
 * Plain holder for parsed firmware data. Every field keeps its default (0 or null) when the fetch
 * fails.
 */
package com.elmevel.pedometer.model;

/**
 * The newest firmware offered for a band model, as read from the server's version.xml.
 */
public class FirmwareInfo {
    public long versionCode;
    public String versionName;
    public String releaseDate;
    public String description;
    public String fileName;
}
