// Stand-in for Minecraft's client.
package net.minecraft.client.model.geom.builders;

public final class UVPair {

    private UVPair() {}

    public static long pack(float u, float v) {
        return (long) Float.floatToRawIntBits(u) << 32 | Float.floatToRawIntBits(v) & 0xFFFFFFFFL;
    }
}
