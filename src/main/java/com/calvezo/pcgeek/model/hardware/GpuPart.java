package com.calvezo.pcgeek.model.hardware;

/**
 * Adds no fields; it exists so GPU lists keep their own element type.
 */
public class GpuPart extends ComponentPart {

    /**
     * Gpu part model class.
     */

    public GpuPart() {
    }
}
