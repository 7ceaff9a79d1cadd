/*
 * Registers a `stress set <value>` command when Forge fires its command-registration event. The
 * executor stores the integer on the calling player through StressData and sends the source a
 * translated confirmation that carries the value.
 */
package com.lorsafen.cigarette2.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.lorsafen.cigarette2.stress.StressData;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing on the FORGE bus is what delivers RegisterCommandsEvent to the static register
 * method below.
 */
@Mod.EventBusSubscriber(modid = "cigarette2", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StressCommand {
    private StressCommand() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // The requires predicate applies to the whole tree, so a source that fails it cannot run
        // `set` either. IntegerArgumentType.integer(0, 100) makes Brigadier reject 101 or -1
        // during parsing, so setStress only ever sees 0 to 100.
        event.getDispatcher().register(Commands.m_82127_("stress")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("set")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0, 100))
                                .executes(context -> setStress(context.getSource(), IntegerArgumentType.getInteger(context, "value"))))));
    }

    /**
     * Returns the stored value as the command result, so setting 0 reports 0. A source that yields
     * no player makes the player lookup throw, and nothing changes.
     */
    private static int setStress(CommandSourceStack source, int value) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        StressData.setPoints(player, value);
        source.m_288197_(() -> Component.m_237110_("commands.cigarette2.stress.set", value), false);
        return value;
    }
}
