package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockBehaviour and its Properties (collision, random ticks, instant breaking). */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public boolean collision = true;
        public boolean randomTicks;
        public boolean instabreak;

        /**
         * Copies only the three flags here; Minecraft's copy also carries strength, sound, map
         * colour and the other settings.
         */
        public static Properties m_60926_(Block block) {
            Properties copy = new Properties();
            copy.collision = block.properties.collision;
            copy.randomTicks = block.properties.randomTicks;
            copy.instabreak = block.properties.instabreak;
            return copy;
        }

        public Properties m_60910_() {
            collision = false;
            return this;
        }

        public Properties m_60977_() {
            randomTicks = true;
            return this;
        }

        public Properties m_60966_() {
            instabreak = true;
            return this;
        }
    }
}
