/*
 * Adds three string fields to the shared part model, mapped by their own field names.
 */
package com.calvezo.pcgeek.model.hardware;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class CpuPart extends ComponentPart {

    /**
     * Cpu part model class.
     */

    public String socket;

    public String baseClockSpeed;

    public String boostClockSpeed;

    public CpuPart() {
    }
}
