/*
 * Version numbers for the app and for each part catalogue, split by part type and maker.
 */
package com.calvezo.pcgeek.model;

public class VersionInfo extends BaseModel {
    public long versionCode;
    public long buildsVer;
    public long ramVer;
    public long hddVer;
    public long amdCPUVer;
    public long intelCPUVer;
    public long amdGPUVer;
    public long nvidiaGPUVer;
    public long amdMBVer;
    public long intelMBVer;
}
