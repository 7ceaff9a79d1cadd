/*
 * Checks what loading the mod leaves in a new world: its registry entries under the cigarette2
 * namespace in registration order, the network channel's name and message ids, and a client that
 * has a level and shares the server player's inventory. It also checks that a deferred entry can
 * only be read after its registry event, and that every stress reason has an English translation.
 */
package com.lorsafen.cigarette2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsafen.cigarette2.network.ModNetwork;
import com.lorsafen.cigarette2.stress.StressReason;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

class LoaderTest {
    private static List<String> modEntries(IForgeRegistry<?> registry) {
        // Keys are filtered to the cigarette2 namespace but keep the registry's order, so the
        // equality checks below also pin the registration order.
        return registry.entries().keySet().stream().filter(key -> key.namespace().equals("cigarette2")).map(Object::toString).toList();
    }

    @Test
    void theLoaderRegistersEverythingAndLogsThePlayerIn() {
        Game game = Game.start();
        assertEquals(List.of("cigarette2:tobacco_seeds", "cigarette2:fresh_tobacco_leaf", "cigarette2:dried_tobacco_leaf",
                "cigarette2:sigareta", "cigarette2:pachka_sigaret"), modEntries(ForgeRegistries.ITEMS));
        assertEquals(List.of("cigarette2:tobacco_crop"), modEntries(ForgeRegistries.BLOCKS));
        assertEquals(List.of("cigarette2:lighter", "cigarette2:inhale", "cigarette2:exhale", "cigarette2:heartbeat",
                "cigarette2:heavy_breathing", "cigarette2:pack_toggle"), modEntries(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("cigarette2:cigarette_smoke"), modEntries(ForgeRegistries.PARTICLE_TYPES));
        assertEquals(List.of("cigarette2:cigarette2"), modEntries(ForgeRegistries.TABS));
        assertEquals("cigarette2:main", ModNetwork.CHANNEL.name.toString());
        // Message ids count up from 0 in registration order, so adding or moving a packet
        // renumbers the ones after it.
        assertEquals(List.of("0 LightCigarettePacket", "1 OpenPackPacket", "2 TakeCigarettePacket", "3 SyncStressPacket"),
                ModNetwork.CHANNEL.messages.stream().map(m -> m.id + " " + m.type.getSimpleName()).toList());
        assertNotNull(Minecraft.m_91087_().f_91073_);
        // assertSame checks that client and server player hold the very same inventory object.
        assertSame(game.player().m_150109_(), Minecraft.m_91087_().f_91074_.m_150109_());
    }

    @Test
    void aRegistryObjectReadBeforeItsRegistryEventFails() {
        // The separate loadertest namespace keeps this item out of the cigarette2 lists checked
        // above.
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "loadertest");
        RegistryObject<Item> item = items.register("thing", () -> new Item(new Item.Properties()));
        IEventBus modBus = new IEventBus();
        items.register(modBus);
        // Before RegisterEvent is posted on the bus, reading the entry throws.
        assertThrows(NullPointerException.class, item::get);
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        assertSame(ForgeRegistries.ITEMS.get("loadertest:thing"), item.get());
    }

    @Test
    void everyStressReasonHasAnEnglishText() {
        Game.start();
        for (StressReason reason : StressReason.values()) {
            // The reason's name is the failure message, so a missing translation names the enum
            // constant.
            assertTrue(MutableComponent.hasTranslation(reason.translationKey()), reason.name());
        }
    }
}
