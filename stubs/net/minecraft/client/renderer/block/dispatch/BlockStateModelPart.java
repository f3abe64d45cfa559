// Stand-in for Minecraft's client.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.Direction;
import net.minecraft.util.TriState;

import org.jspecify.annotations.Nullable;

public interface BlockStateModelPart {

    List<BakedQuad> getQuads(@Nullable Direction direction);

    boolean useAmbientOcclusion();

    default TriState ambientOcclusion() { return useAmbientOcclusion() ? TriState.DEFAULT : TriState.FALSE; }

    Material.Baked particleMaterial();

    int materialFlags();
}
