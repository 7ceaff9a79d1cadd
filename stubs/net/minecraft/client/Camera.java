package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Camera: placed at an entity's eyes, turned by yaw and pitch (roll turns the level's pose, not the camera). */
public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private final Vector3f look = new Vector3f(0, 0, 1);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(1, 0, 0);

    public void setup(Entity entity, float yaw, float pitch) {
        position = new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        Quaternionf rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
        rotation.transform(look.set(0, 0, 1));
        rotation.transform(up.set(0, 1, 0));
        rotation.transform(left.set(1, 0, 0));
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Vector3f m_252775_() {
        return left;
    }

    public Vector3f m_253028_() {
        return up;
    }

    public Vector3f m_253058_() {
        return look;
    }
}
