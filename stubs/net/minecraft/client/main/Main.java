/*
 * Applies each typed action on one thread, and every game tick runs the player's server tick and
 * the level, then a client tick and exactly one frame. Minecraft's own Main instead parses launch
 * options and starts the client, whose integrated server ticks on a thread of its own.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.math.Axis;

import org.joml.Vector3f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/** The stand-in game's console: one process holding the server and the client, driven by typed actions (see README). */
public final class Main {
    public final Minecraft client = Minecraft.m_91087_();
    public final ServerLevel level;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public ServerPlayer player;
    public BlockPos sight = new BlockPos(0, 64, 0);
    public String cameraAngles = "none";
    public final String[] handPoses = {"none", "none"};
    public GuiGraphics lastHud;
    private final ItemStack[] lastHeld = {ItemStack.f_41583_, ItemStack.f_41583_};

    /** Loads the mod (once a process) and starts a new world; a world left open is left first. */
    public Main(long seed) {
        ModLoader.load();
        if (client.f_91073_ != null) {
            leaveWorld();
            clientTick();
        }
        GeoItemRenderer.LAST_RENDERED.clear();
        client.f_91066_.f_92062_ = false;
        level = new ServerLevel(seed);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        logIn(new ServerPlayer(level, new Inventory()));
    }

    /**
     * Takes only an optional seed and reads actions from standard input until its end or "quit",
     * showing a runtime error and carrying on; Minecraft's Main reads options such as the game
     * directory and username.
     */
    public static void main(String[] args) throws IOException {
        Main game = new Main(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print("> ");
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                game.run(line.trim());
            } catch (RuntimeException e) {
                Minecraft.show("error: " + e.getMessage());
            }
            System.out.print("> ");
        }
    }

    private void logIn(ServerPlayer joining) {
        player = joining;
        client.f_91073_ = new ClientLevel(level);
        client.f_91074_ = new LocalPlayer(client.f_91073_, player.m_150109_());
        NetworkRegistry.connect(player);
        for (SimpleChannel channel : NetworkRegistry.CHANNELS) {
            Minecraft.show("channel " + channel.name + " protocol " + channel.version() + " accepted");
            channel.messages.forEach(m -> Minecraft.show("  packet " + m.id + " " + m.type.getSimpleName() + " " + m.direction));
        }
        Minecraft.show("player joined the world at " + player.m_20185_() + ", " + player.m_20186_() + ", " + player.m_20189_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static ItemStack stack(String id, String[] words, int countIndex) {
        if (id.equals("air")) {
            return ItemStack.f_41583_;
        }
        var item = ForgeRegistries.ITEMS.get(id);
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        return new ItemStack(item, words.length > countIndex ? Integer.parseInt(words[countIndex]) : 1);
    }

    /** Runs one console action. */
    public void run(String line) {
        String[] words = line.split("\\s+");
        int number = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : 1;
        if (line.startsWith("/")) {
            try {
                Minecraft.show("command returned " + commands.execute(line.substring(1), player.commandSource()));
            } catch (CommandSyntaxException e) {
                Minecraft.show("command error: " + e.getMessage());
            }
            return;
        }
        switch (words[0]) {
            case "hold" -> {
                ItemStack stack = stack(words[2], words, 3);
                if (words[1].equals("main") || words[1].equals("off")) {
                    player.m_21008_(words[1].equals("main") ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, stack);
                } else {
                    player.m_150109_().items[Integer.parseInt(words[1])] = stack;
                }
            }
            case "carry" -> player.f_36096_.carried = stack(words[1], words, 2);
            case "look" -> {
                level.setBlock(sight, words[1].equals("air") ? Level.AIR : ForgeRegistries.BLOCKS.get(words[1]).defaultState());
                Minecraft.show("looking at " + level.blockAt(sight));
            }
            case "drop" -> {
                player.m_36176_(player.m_21205_(), true);
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            }
            case "use" -> use();
            case "release" -> player.m_21253_();
            case "attack" -> attack();
            case "tick" -> {
                for (int i = 0; i < number; i++) {
                    tick();
                }
            }
            case "grow" -> {
                BlockState state = level.blockAt(sight);
                for (int i = 0; i < number && state.m_60734_() instanceof CropBlock crop; i++) {
                    state = crop.grown(state);
                }
                level.setBlock(sight, state);
                Minecraft.show("block " + state);
            }
            case "open" -> client.f_91080_ = new AbstractContainerScreen<>(player.f_36096_);
            case "close" -> {
                client.f_91080_ = null;
                ItemStack carried = player.f_36096_.carried;
                player.f_36096_.carried = ItemStack.f_41583_;
                if (!player.m_150109_().m_36054_(carried)) {
                    player.m_36176_(carried, false);
                }
            }
            case "hover" -> screen().hoveredSlot = screen().menu.slots.get(Integer.parseInt(words[1]));
            case "click" -> screen().menu.click(Integer.parseInt(words[1]), ClickAction.SECONDARY, player);
            case "hurt" -> hurt(Float.parseFloat(words[1]));
            case "kill" -> {
                // Only the death event is posted, for a new mob with the player as the damage
                // source, with no fight before it.
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(new Mob(level), new DamageSource(player)));
                Minecraft.show("killed a mob");
            }
            case "food" -> player.m_36324_().foodLevel = Integer.parseInt(words[1]);
            case "gamemode" -> player.setGameMode(words[1]);
            case "op" -> player.permissionLevel = Integer.parseInt(words[1]);
            case "respawn" -> respawn();
            case "dimension" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            case "relog" -> relog();
            case "hidegui" -> client.f_91066_.f_92062_ = !client.f_91066_.f_92062_;
            case "tooltip" -> tooltip(words[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            case "tab" -> ForgeRegistries.TABS.entries().forEach((id, tab) -> {
                Minecraft.show("tab " + id + " \"" + tab.title.text() + "\" icon " + tab.icon.get());
                tab.displayItems().forEach(stack -> Minecraft.show("  " + stack));
            });
            case "status" -> status();
            case "hud" -> {
                try {
                    ImageIO.write(lastHud.image, "png", new File(words[1]));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            case "" -> { }
            default -> Minecraft.show("unknown action " + words[0]);
        }
        flushParticles();
    }

    private AbstractContainerScreen<?> screen() {
        if (!(client.f_91080_ instanceof AbstractContainerScreen<?> screen)) {
            throw new IllegalStateException("no inventory open");
        }
        return screen;
    }

    /** The use key: each hand in turn, behind the input event: the block in sight, then the held item. */
    private void use() {
        if (player.m_6117_()) {
            return;
        }
        for (InteractionHand hand : InteractionHand.values()) {
            if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(false, hand))) {
                return;
            }
            BlockState state = level.blockAt(sight);
            ItemStack held = player.m_21120_(hand);
            if (state.m_60734_() != null) {
                if (state.m_60734_().m_6227_(state, level, sight, player, hand, new BlockHitResult(sight)).consumed()) {
                    return;
                }
                if (held.m_41720_() instanceof BlockItem blockItem && blockItem.placeOn(level, sight, player, held).consumed()) {
                    sight = sight.offsetUp();
                    Minecraft.show("placed " + level.blockAt(sight));
                    return;
                }
            }
            if (!held.m_41619_()) {
                InteractionResultHolder<ItemStack> result = held.m_41720_().m_7203_(level, player, hand);
                player.m_21008_(hand, result.object().m_41619_() ? ItemStack.f_41583_ : result.object());
                if (result.result().consumed()) {
                    return;
                }
            }
        }
    }

    /** The attack key: behind the input event, breaks the block in sight. */
    private void attack() {
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND))) {
            return;
        }
        BlockState state = level.blockAt(sight);
        if (state.m_60734_() != null && !player.m_5833_()
                && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, sight, state, player))) {
            // One attack breaks the block at once, where survival Minecraft builds up mining
            // progress over ticks for most blocks.
            level.m_46953_(sight, true, player);
            Minecraft.show("broke " + state);
        }
    }

    /** One game tick: the server's player and dropped items, then the client tick and a frame. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        player.f_19797_++;
        player.tickUsingItem();
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.items.length; slot++) {
            ItemStack stack = inventory.items[slot];
            if (!stack.m_41619_()) {
                stack.m_41720_().m_6883_(stack, level, player, slot, slot == inventory.selected);
            }
        }
        if (!inventory.offhand.m_41619_()) {
            inventory.offhand.m_41720_().m_6883_(inventory.offhand, level, player, 0, false);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        level.tickWorld();
        clientTick();
    }

    private void clientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (client.f_91074_ != null) {
            client.f_91074_.f_19797_++;
        }
        client.particleEngine.tick();
        client.m_91106_().tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (client.f_91074_ != null) {
            // One frame per client tick, and none with no player; Minecraft renders frames at its
            // own frame rate, apart from the 20 ticks a second.
            frame();
        }
    }

    /**
     * One frame: camera angles, both hands with their custom-rendered items, the dropped items in the level's
     * camera-turned space, the open inventory's items, the HUD.
     */
    private void frame() {
        LocalPlayer self = client.f_91074_;
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.0D, self.yRot, self.xRot, 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        cameraAngles = String.format("yaw %+.3f pitch %+.3f roll %+.3f", angles.getYaw() - self.yRot, angles.getPitch() - self.xRot, angles.getRoll());
        Camera camera = client.f_91063_.m_109153_();
        camera.setup(self, angles.getYaw(), angles.getPitch());
        for (InteractionHand hand : InteractionHand.values()) {
            PoseStack pose = new PoseStack();
            ItemStack held = self.m_21120_(hand);
            ItemStack last = lastHeld[hand.ordinal()];
            if (!ItemStack.same(last, held) && (last.m_41619_() || held.m_41619_() || last.m_41720_().shouldCauseReequipAnimation(last, held, false))) {
                Minecraft.show("re-equip " + hand + " " + held);
            }
            lastHeld[hand.ordinal()] = held.m_255036_(held.count());
            if (MinecraftForge.EVENT_BUS.post(new RenderHandEvent(hand, pose, 0.0F))) {
                continue;
            }
            Vector3f shift = pose.m_85850_().m_252922_().getTranslation(new Vector3f());
            Vector3f turn = pose.m_85850_().m_252922_().getEulerAnglesXYZ(new Vector3f());
            handPoses[hand.ordinal()] = String.format("shift %+.4f %+.4f turn %+.3f %+.3f %+.3f", shift.x, shift.y,
                    Math.toDegrees(turn.x), Math.toDegrees(turn.y), Math.toDegrees(turn.z));
            boolean right = hand == InteractionHand.MAIN_HAND;
            // Only the resting arm offset is applied; Minecraft's first-person hand also lowers
            // the item by its equip progress and moves it with the swing.
            pose.m_85837_(right ? 0.56D : -0.56D, -0.52D, -0.72D);
            renderItem(held, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, pose);
        }
        for (ItemEntity item : level.items) {
            PoseStack pose = new PoseStack();
            pose.m_252781_(Axis.f_252403_.m_252977_(angles.getRoll()));
            pose.m_252781_(Axis.f_252529_.m_252977_(angles.getPitch()));
            pose.m_252781_(Axis.f_252436_.m_252977_(angles.getYaw() + 180.0F));
            pose.m_85837_(item.m_20185_() - camera.m_90583_().f_82479_, item.m_20186_() - camera.m_90583_().f_82480_,
                    item.m_20189_() - camera.m_90583_().f_82481_);
            renderItem(item.stack, ItemDisplayContext.GROUND, pose);
        }
        if (client.f_91080_ instanceof AbstractContainerScreen<?> screen) {
            screen.menu.slots.forEach(slot -> {
                GeoItemRenderer.slot = " slot " + slot.index;
                renderItem(slot.m_7993_(), ItemDisplayContext.GUI, new PoseStack());
            });
            GeoItemRenderer.slot = "";
        }
        lastHud = new GuiGraphics(client.m_91268_().guiScaledWidth(), client.m_91268_().guiScaledHeight());
        // The partial tick is fixed at 0; Minecraft passes how far the frame lies between two
        // ticks.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(lastHud, 0.0F));
    }

    private static void renderItem(ItemStack stack, ItemDisplayContext context, PoseStack pose) {
        BlockEntityWithoutLevelRenderer renderer = stack.m_41619_() ? null : IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer();
        if (renderer != null) {
            renderer.m_108829_(stack, context, pose, null, 0xF000F0, 0);
        }
    }

    private void hurt(float amount) {
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(player, amount));
        // The full amount is subtracted whatever the handlers did; in Forge a cancelled
        // LivingDamageEvent deals no damage, and a changed amount is the one applied.
        player.health -= amount;
        Minecraft.show(String.format("hurt by %.1f, health %.1f", amount, player.health));
        if (player.health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource(null)));
            Minecraft.show("player died");
        }
    }

    /** A new player is made from the old one (its inventory kept), then respawns. */
    private void respawn() {
        ServerPlayer old = player;
        // Minecraft carries the inventory into the new player after death only with keepInventory
        // on; here it always passes over.
        player = new ServerPlayer(level, old.m_150109_());
        player.setGameMode(old.gameMode);
        player.permissionLevel = old.permissionLevel;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
        client.f_91074_ = new LocalPlayer(client.f_91073_, player.m_150109_());
        NetworkRegistry.connect(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        Minecraft.show("player respawned");
    }

    /** Leaves the world (a client tick passes with none) and joins again as the saved player. */
    private void relog() {
        ServerPlayer saved = player;
        leaveWorld();
        ServerPlayer loaded = new ServerPlayer(level, saved.m_150109_());
        // Beyond the inventory, only persistent data, game mode, permission level and health come
        // from the saved player; Minecraft writes the whole player to disk and reads it back, so
        // food and position survive too.
        loaded.persistentData = saved.getPersistentData().duplicate();
        loaded.setGameMode(saved.gameMode);
        loaded.permissionLevel = saved.permissionLevel;
        loaded.health = saved.health;
        logIn(loaded);
    }

    private void leaveWorld() {
        client.f_91074_ = null;
        client.f_91073_ = null;
        client.f_91080_ = null;
        client.particleEngine.live.clear();
        NetworkRegistry.connect(null);
        Minecraft.show("left the world");
        clientTick();
    }

    private void tooltip(InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) {
            Minecraft.show("tooltip: empty hand");
            return;
        }
        var id = ForgeRegistries.ITEMS.key(stack.m_41720_());
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, client.f_91073_, lines, TooltipFlag.NORMAL);
        Minecraft.show("tooltip: " + Component.m_237115_("item." + id.namespace() + "." + id.path()).text());
        lines.forEach(component -> Minecraft.show("  " + component.text()));
    }

    private void flushParticles() {
        if (!level.sentParticles.isEmpty()) {
            Minecraft.show("server particles " + level.sentParticles);
            level.sentParticles.clear();
        }
    }

    private void status() {
        Inventory inventory = player.m_150109_();
        Minecraft.show(String.format("player: health %.1f food %d %s op %d, %s, time %d", player.health, player.m_36324_().m_38702_(),
                player.gameMode, player.permissionLevel, player.m_6117_() ? "using an item" : "not using an item", level.m_46467_()));
        Minecraft.show("main hand: " + player.m_21205_());
        Minecraft.show("off hand: " + player.m_21206_());
        for (int slot = 1; slot < inventory.items.length; slot++) {
            if (!inventory.items[slot].m_41619_()) {
                Minecraft.show("slot " + slot + ": " + inventory.items[slot]);
            }
        }
        AbstractContainerMenu menu = player.f_36096_;
        Minecraft.show("carried: " + menu.carried + (client.f_91080_ != null ? ", inventory open" : ""));
        Minecraft.show("stress: server " + com.lorsafen.cigarette2.stress.StressData.getUnits(player) + " units, HUD "
                + com.lorsafen.cigarette2.client.StressHud.getStress() + ", data " + player.getPersistentData());
        client.m_91106_().playing.forEach(sound -> Minecraft.show("loop: " + sound));
        client.particleEngine.live.forEach(particle -> Minecraft.show("particle: " + particle));
        Minecraft.show("camera: " + cameraAngles);
        Minecraft.show("main hand pose: " + handPoses[0] + "; off hand pose: " + handPoses[1]);
        GeoItemRenderer.LAST_RENDERED.forEach((what, how) -> Minecraft.show("rendered " + what + ": " + how));
        BlockState state = level.blockAt(sight);
        Minecraft.show("sight: " + state + (state.m_60734_() == null ? ""
                : ", shape " + state.m_60734_().m_5940_(state, level, sight, null) + ", pick " + state.m_60734_().pickStack(state)));
        level.items.forEach(item -> Minecraft.show("dropped: " + item));
    }
}
