package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player: hands on the inventory, abilities, game mode, food, messages and drops. */
public abstract class Player extends LivingEntity {
    public final AbstractContainerMenu f_36096_;
    public String gameMode = "survival";
    protected final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();

    protected Player(Level level, Inventory inventory) {
        super(level);
        this.inventory = inventory;
        this.f_36096_ = new AbstractContainerMenu(inventory);
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.items[inventory.selected] : inventory.offhand;
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.items[inventory.selected] = stack;
        } else {
            inventory.offhand = stack;
        }
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public void setGameMode(String mode) {
        gameMode = mode;
        // Only instabuild follows the mode here; the game's modes also set flying, invulnerability
        // and build rights.
        abilities.f_35937_ = mode.equals("creative");
    }

    public boolean m_7500_() {
        return gameMode.equals("creative");
    }

    public boolean m_5833_() {
        return gameMode.equals("spectator");
    }

    public void m_5661_(Component message, boolean actionBar) {
        Minecraft.show((actionBar ? "action bar: " : "chat: ") + message.text());
    }

    /** Throws the stack from the eyes as an item entity with the usual 40-tick pickup delay. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level, x, m_20188_() - 0.3D, z, stack);
        // No throw velocity is set here; the game gives the dropped item forward motion with
        // random spread.
        entity.m_32010_(40);
        if (includeThrowerName) {
            entity.m_32052_(m_20148_());
        }
        level.m_7967_(entity);
        return entity;
    }
}
