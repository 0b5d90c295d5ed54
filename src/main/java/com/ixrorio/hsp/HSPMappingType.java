package com.ixrorio.hsp;

/**
 * Type of mapping.
 * 
 */
public enum HSPMappingType {
    /**
     * Each constant carries the lowercase name returned by getName.
     */
    ID("id"), EMAIL("email");

    String mName;

    private HSPMappingType(String name) {
        this.mName = name;
    }

    /**
     * Return the name of HSPMappingType.
     */
    public final String getName() {
        return mName;
    }
}
