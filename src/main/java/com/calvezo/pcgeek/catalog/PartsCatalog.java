/*
 * Receives the top-level components data when Firebase Realtime Database deserializes it, with one
 * map per part category plus one map of builds, each keyed by its child key. Unknown keys are
 * ignored because of @IgnoreExtraProperties. A map stays null when its key is absent from the
 * data.
 */
package com.calvezo.pcgeek.catalog;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.IgnoreExtraProperties;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.model.hardware.GpuPart;
import com.calvezo.pcgeek.model.hardware.HddPart;
import com.calvezo.pcgeek.model.hardware.MotherboardPart;
import com.calvezo.pcgeek.model.hardware.RamPart;

import java.util.HashMap;

/**
 * Contains the main DB components list
 */

@IgnoreExtraProperties
public class PartsCatalog {

    @PropertyName("intelCPUList")
    public HashMap<String, CpuPart> intelCPUList;

    @PropertyName("amdCPUList")
    public HashMap<String, CpuPart> amdCPUList;

    @PropertyName("intelMBList")
    public HashMap<String, MotherboardPart> intelMBList;

    @PropertyName("amdMBList")
    public HashMap<String, MotherboardPart> amdMBList;

    /**
     * GPU and CPU maps use the same part class per category whatever the brand, so any code
     * reading them has to merge the two maps itself.
     */
    @PropertyName("amdGPUList")
    public HashMap<String, GpuPart> amdGPUList;

    @PropertyName("nvidiaGPUList")
    public HashMap<String, GpuPart> nvidiaGPUList;

    @PropertyName("ramList")
    public HashMap<String, RamPart> ramList;

    @PropertyName("hddList")
    public HashMap<String, HddPart> hddList;

    /**
     * Holds Build2 entries alongside the part maps, keyed the same way by their child keys.
     */
    @PropertyName("buildList")
    public HashMap<String, Build2> buildList;
}
