// Stand-in for Minecraft. Opposites are neighbours in this order.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Comparator;

public enum Direction {
    /**
     * North, east, south and west get 2D values 0 to 3 here; Minecraft gives south 0, west 1,
     * north 2 and east 3.
     */
    DOWN(-1, 0, -1, 0),
    UP(-1, 0, 1, 0),
    NORTH(0, 0, 0, -1),
    SOUTH(2, 0, 0, 1),
    WEST(3, -1, 0, 0),
    EAST(1, 1, 0, 0);

    private final int data2d;
    private final int x;
    private final int y;
    private final int z;

    Direction(int data2d, int x, int y, int z) {
        this.data2d = data2d;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int get2DDataValue() { return data2d; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public int getStepX() { return x; }

    public int getStepY() { return y; }

    public int getStepZ() { return z; }

    public static Direction getApproximateNearest(float x, float y, float z) {
        return Arrays.stream(values()).max(Comparator.comparingDouble(d -> x * d.x + y * d.y + z * d.z)).orElseThrow();
    }
}
