// Stand-in for Minecraft.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {

    public int getY() { return y; }

    public BlockPos relative(Direction dir) {
        return new BlockPos(x + dir.getStepX(), y + dir.getStepY(), z + dir.getStepZ());
    }

    public BlockPos above() { return relative(Direction.UP); }

    public BlockPos below() { return relative(Direction.DOWN); }
}
