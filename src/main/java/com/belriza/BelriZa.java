package com.belriza;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Mod entry point: fences that sit lowered on bottom slabs and slope between
 * half-block steps.
 */

@Mod(BelriZa.MODID)
public final class BelriZa {

    public static final String MODID = "belriza";

    public static final Logger LOGGER = LogUtils.getLogger();

    public BelriZa() {
        LOGGER.info("Fence Slopes loaded: fences sit on slabs and slope between half-block steps");
    }
}
