package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity with Forge's persistent data: a level, a position, a view and a random. */
public abstract class Entity {
    public int f_19797_;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float xRot;
    public Vec3 motion = new Vec3(0, 0, 0);
    protected Level level;
    public CompoundTag persistentData = new CompoundTag();
    private final UUID uuid;
    private final RandomSource random;

    protected Entity(Level level) {
        this.level = level;
        // Seeded from the level's random so runs repeat; the game's entity random is unseeded.
        this.random = new RandomSource(level.f_46441_.m_188503_(Integer.MAX_VALUE));
        this.uuid = new UUID(random.m_188503_(Integer.MAX_VALUE), random.m_188503_(Integer.MAX_VALUE));
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public double m_20188_() {
        // Fixed 1.62 here, the standing player's eye height; the game uses each entity's own.
        return y + 1.62D;
    }

    /** The unit vector the entity looks along, from its yaw and pitch in degrees. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20334_(double x, double y, double z) {
        this.motion = new Vec3(x, y, z);
    }

    public RandomSource m_217043_() {
        return random;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
