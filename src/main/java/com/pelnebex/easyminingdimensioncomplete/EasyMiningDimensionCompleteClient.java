/*
 * Client-side entry point, loaded only on the physical client, that registers the platform's
 * generic ConfigurationScreen as the mod's config screen factory so the settings can be edited in
 * game.
 */
package com.pelnebex.easyminingdimensioncomplete;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-only setup for Easy Mining Dimension Complete: registers the config screen.
 */
@Mod(value = EasyMiningDimensionComplete.MOD_ID, dist = Dist.CLIENT)
public final class EasyMiningDimensionCompleteClient {
    public EasyMiningDimensionCompleteClient(ModContainer modContainer) {
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
