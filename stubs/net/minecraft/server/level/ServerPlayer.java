package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's ServerPlayer: the server's side of the player, its sounds and its command source. */
public class ServerPlayer extends Player {
    public int permissionLevel;

    public ServerPlayer(ServerLevel level, Inventory inventory) {
        super(level, inventory);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /** Heard by this player alone. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sound.checkDefined();
        Minecraft.show(String.format("sound %s (%s, volume %.2f, pitch %.2f)", sound, source, volume, pitch));
    }

    public CommandSourceStack commandSource() {
        return new CommandSourceStack(this, permissionLevel);
    }
}
