/*
 * Registers one creative tab whose title comes from the itemGroup.cigarette2 translation key,
 * whose icon is a cigarette pack, and which lists the mod's five items. The icon and the contents
 * are both suppliers, so ModItems entries are resolved only when the tab is built or shown, after
 * item registration.
 */
package com.lorsafen.cigarette2.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "cigarette2");

    public static final RegistryObject<CreativeModeTab> CIGARETTE2_TAB = CREATIVE_MODE_TABS.register(
            "cigarette2",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.cigarette2"))
                    .m_257737_(() -> new ItemStack(ModItems.PACHKA_SIGARET.get()))
                    .m_257501_((parameters, output) -> {
                        // The tab shows items in this order: seeds, fresh leaf, dried leaf, single
                        // cigarette, pack.
                        output.m_246326_(ModItems.TOBACCO_SEEDS.get());
                        output.m_246326_(ModItems.FRESH_TOBACCO_LEAF.get());
                        output.m_246326_(ModItems.DRIED_TOBACCO_LEAF.get());
                        output.m_246326_(ModItems.SIGARETA.get());
                        output.m_246326_(ModItems.PACHKA_SIGARET.get());
                    })
                    .m_257652_()
    );

    private ModCreativeTabs() {}
}
