// Stand-in for Minecraft: a shape as a list of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {

    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }

    public AABB bounds() { return boxes.stream().reduce(AABB::minmax).orElseThrow(); }

    public VoxelShape move(double x, double y, double z) {
        return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList());
    }

    /**
     * Returns the same shape here; Minecraft's optimize merges the boxes into a simpler shape.
     */
    public VoxelShape optimize() { return this; }
}
