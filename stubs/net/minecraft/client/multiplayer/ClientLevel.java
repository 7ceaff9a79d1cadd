/*
 * Game time is read directly from the server level, whereas Minecraft's ClientLevel keeps a time
 * synced by packets.
 */
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ClientLevel: the server's time, and particles made by the client's providers. */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true, server.f_46441_.m_188503_(Integer.MAX_VALUE));
        this.server = server;
    }

    @Override
    public long m_46467_() {
        return server.m_46467_();
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        Minecraft.m_91087_().particleEngine.create(particle, this, x, y, z, xd, yd, zd);
    }
}
