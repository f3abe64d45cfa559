package com.belriza;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.Vec3;

/**
 * The link logic for fences that stand lowered on bottom slabs and slope
 * between half-block steps.
 *
 * <p>Each horizontal direction has one {@link Link}; the four links are packed
 * into an {@code int}, two bits per direction, at the bit position given by
 * {@link Direction#get2DDataValue()}.</p>
 */
public final class FenceLinks {

    private FenceLinks() {}

    /** Whether a fence stands low: on a bottom slab or on another lowered fence. */
    public static final Property<Boolean> LOWERED = OrderedBooleanProperty.create("lowered");

    /** Vertical offset of a lowered fence. */
    public static final Vec3 LOWER_OFFSET = new Vec3(0.0D, -0.5D, 0.0D);

    /** The four horizontal directions in {@link Direction#get2DDataValue()} index order. */
    public static final Direction[] HORIZONTAL = {
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST
    };

    /** How a fence connects in one direction: not at all, level, or half a block up or down. */
    public enum Link {
        NONE,
        FLAT,
        UP,
        DOWN;

        /**
         * Cached because values() returns a fresh array on each call, and of() runs for every
         * unpack.
         */
        private static final Link[] VALUES = values();

        public boolean sloped() {
            return this == UP || this == DOWN;
        }

        /**
         * Throws for an ordinal outside 0..3. A two-bit field can only hold 0..3, so every packed
         * value maps to a link.
         */
        public static Link of(int ordinal) {
            return VALUES[ordinal];
        }
    }

    /** The boolean a fence arm sets when direction {@code dir} has a connection. */
    public static BooleanProperty property(Direction dir) {
        return PipeBlock.PROPERTY_BY_DIRECTION.get(dir);
    }

    /** The dense array/packing index of a horizontal {@code dir}. */
    public static int index(Direction dir) {
        return dir.get2DDataValue();
    }

    public static boolean isFence(BlockState state) {
        // Only fences carrying LOWERED count. A FenceBlock state without it is not treated as a
        // fence here.
        return state.getBlock() instanceof FenceBlock && state.hasProperty(LOWERED);
    }

    public static boolean isLoweredFence(BlockState state) {
        return isFence(state) && state.getValue(LOWERED);
    }

    /**
     * A bottom-type slab: a fence on it stands low. A top slab is flush like
     * any other block.
     */
    public static boolean isBottomSlab(BlockState state) {
        // Either the class or the tag qualifies, but only when the state also has TYPE. Otherwise
        // getValue would throw.
        return (state.getBlock() instanceof SlabBlock || state.is(BlockTags.SLABS))
                && state.hasProperty(SlabBlock.TYPE)
                && state.getValue(SlabBlock.TYPE) == SlabType.BOTTOM;
    }

    /**
     * Whether a fence at {@code pos} stands low: on a bottom slab, or on
     * another lowered fence. Only the state below is read.
     */
    public static boolean computeLowered(BlockGetter level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        return isBottomSlab(below) || isLoweredFence(below);
    }

    /**
     * Whether {@code other} is a fence of the same kind as {@code self}:
     * wooden fences match wooden fences, other fences match non-wooden ones.
     */
    public static boolean sameFence(FenceBlock self, BlockState other) {
        return other.is(BlockTags.FENCES)
                && other.is(BlockTags.WOODEN_FENCES) == self.defaultBlockState().is(BlockTags.WOODEN_FENCES);
    }

    private record Target(Link link, BlockPos pos, boolean fence) {}

    /**
     * The neighbour a fence at {@code pos} would link to in {@code dir}: first
     * anything it connects to on the same level, then a matching fence half a
     * block up (if this one is raised) or half a block down (if this one is
     * lowered), otherwise null.
     */
    private static Target preferred(FenceBlock self, BlockGetter level,
            BlockPos pos, boolean lowered, Direction dir) {
        BlockPos sidePos = pos.relative(dir);
        BlockState side = level.getBlockState(sidePos);
        // Sturdiness is tested on the neighbour's face that points back at this fence.
        if (self.connectsTo(side, side.isFaceSturdy(level, sidePos, dir.getOpposite()), dir.getOpposite())) {
            if (isFence(side)) {
                boolean sideLowered = side.getValue(LOWERED);
                // A lowered fence beside a raised one sits half a block below it, so the link
                // climbs UP. The reverse case links DOWN.
                Link link = sideLowered == lowered ? Link.FLAT
                        : lowered ? Link.UP : Link.DOWN;
                return new Target(link, sidePos, true);
            }
            return new Target(Link.FLAT, sidePos, false);
        }
        // A raised fence only looks for a lowered fence one block up, and a lowered fence only for
        // a raised one one block down. Both pairs are half a block apart.
        if (!lowered) {
            BlockPos upPos = sidePos.above();
            BlockState up = level.getBlockState(upPos);
            if (isLoweredFence(up) && sameFence(self, up)) {
                return new Target(Link.UP, upPos, true);
            }
        } else {
            BlockPos downPos = sidePos.below();
            BlockState down = level.getBlockState(downPos);
            if (isFence(down) && !down.getValue(LOWERED) && sameFence(self, down)) {
                return new Target(Link.DOWN, downPos, true);
            }
        }
        return null;
    }

    /**
     * The link in {@code dir} of a fence at {@code pos}. A link to a fence on
     * another block level only counts when that fence's preferred target in the
     * opposite direction is this fence.
     */
    public static Link link(FenceBlock self, BlockGetter level,
            BlockPos pos, boolean lowered, Direction dir) {
        Target target = preferred(self, level, pos, lowered, dir);
        if (target == null) {
            return Link.NONE;
        }
        // A cross-level link must be mutual. Otherwise a fence could slope towards a neighbour
        // whose own arm points at some other block.
        if (target.fence() && target.pos().getY() != pos.getY()) {
            BlockState other = level.getBlockState(target.pos());
            // A fence target always passed isFence or isLoweredFence, so the cast and the LOWERED
            // read hold.
            Target back = preferred((FenceBlock) other.getBlock(), level, target.pos(),
                    other.getValue(LOWERED), dir.getOpposite());
            if (back == null || !back.pos().equals(pos)) {
                return Link.NONE;
            }
        }
        return target.link();
    }

    /**
     * Resolve {@code LOWERED} and all four direction properties of {@code state}
     * against the level. States without {@code LOWERED}, and reads that throw,
     * leave the state unchanged.
     */
    public static BlockState recompute(FenceBlock self, BlockState state,
            BlockGetter level, BlockPos pos) {
        // A null state is returned as null.
        if (state == null || !state.hasProperty(LOWERED)) {
            return state;
        }
        // Any runtime failure while reading neighbours returns the input state untouched,
        // including an already changed LOWERED.
        try {
            boolean lowered = computeLowered(level, pos);
            BlockState out = state.setValue(LOWERED, lowered);
            for (Direction dir : HORIZONTAL) {
                // Only a boolean fits the property, so UP, DOWN and FLAT all set the arm true.
                out = out.setValue(property(dir), link(self, level, pos, lowered, dir) != Link.NONE);
            }
            return out;
        } catch (RuntimeException e) {
            return state;
        }
    }

    /**
     * Pack the links of every connected direction of {@code state}. A connected
     * direction whose link resolves to NONE reads FLAT.
     */
    public static int packLinks(FenceBlock self, BlockState state,
            BlockGetter level, BlockPos pos) {
        // Throws if the state lacks LOWERED. FenceShapes.key catches this and falls back to
        // packFromState.
        boolean lowered = state.getValue(LOWERED);
        int packed = 0;
        for (Direction dir : HORIZONTAL) {
            if (state.getValue(property(dir))) {
                Link ownLink = link(self, level, pos, lowered, dir);
                // The arm is drawn even when the level no longer resolves a link, so the shape
                // matches the state's booleans.
                Link link = ownLink == Link.NONE ? Link.FLAT : ownLink;
                // Example: a DOWN link (ordinal 3) to the west (index 1) sets bits 2 and 3, since
                // 3 << 2 = 0b1100.
                packed |= link.ordinal() << 2 * index(dir);
            }
        }
        return packed;
    }

    /** Pack every connected direction of {@code state} as FLAT, without reading the level. */
    public static int packFromState(BlockState state) {
        int packed = 0;
        for (Direction dir : HORIZONTAL) {
            if (state.getValue(property(dir))) {
                packed |= Link.FLAT.ordinal() << 2 * index(dir);
            }
        }
        return packed;
    }

    public static Link unpack(int packed, Direction dir) {
        // Shift binds tighter than &, so the field is moved down first and then masked to 0..3.
        return Link.of(packed >> 2 * index(dir) & 0b11);
    }

    public static boolean hasSlope(int packed) {
        for (Direction dir : HORIZONTAL) {
            if (unpack(packed, dir).sloped()) {
                return true;
            }
        }
        return false;
    }

    /** Clear the connection property of every direction whose packed link is sloped. */
    public static BlockState stripSloped(BlockState state, int packed) {
        BlockState out = state;
        for (Direction dir : HORIZONTAL) {
            if (unpack(packed, dir).sloped()) {
                out = out.setValue(property(dir), false);
            }
        }
        return out;
    }

    /**
     * Send a shape update to fences one block up or down on each horizontal
     * side, whose sloped links depend on the block at {@code pos}.
     */
    public static void notifyDiagonals(LevelAccessor level, BlockPos pos, BlockState state) {
        for (Direction dir : HORIZONTAL) {
            BlockPos side = pos.relative(dir);
            // A fence one block up is told the change came from below, and a fence one block down
            // that it came from above.
            notify(level, side.above(), Direction.DOWN, pos, state);
            notify(level, side.below(), Direction.UP, pos, state);
        }
    }

    private static void notify(LevelAccessor level, BlockPos target, Direction towardsSource,
            BlockPos source, BlockState sourceState) {
        // Only fence blocks receive the update. Other blocks at the diagonal positions are left
        // alone.
        if (level.getBlockState(target).getBlock() instanceof FenceBlock) {
            LevelCompat.shapeChanged(level, towardsSource, target, source, sourceState);
        }
    }
}
