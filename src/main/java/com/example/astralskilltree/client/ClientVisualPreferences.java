package com.example.astralskilltree.client;

import com.example.astralskilltree.common.config.ClientConfig;

/**
 * Holds no state. It only reapplies the preset stored in the client config.
 */
public final class ClientVisualPreferences {
    private ClientVisualPreferences() {
    }

    /** Reapplies the saved quality preset, so its values override hand edits unless it is CUSTOM. */
    public static void synchronize() { ClientConfig.applyPreset(ClientConfig.QUALITY_PRESET.get()); }
}
