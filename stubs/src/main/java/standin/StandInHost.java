// Stand-in for Minecraft and Forge: boots the mod as Forge would and plays the game's part, one command a line.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.input.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.*;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.*;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class StandInHost {
    private static final UUID ID = UUID.nameUUIDFromBytes("Dev".getBytes());
    private static Map<Identifier, ICapabilityProvider> attached;
    private final Minecraft minecraft = new Minecraft();
    private final MinecraftServer server = new MinecraftServer();
    public final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    private final ForgeLayeredDraw layers = new ForgeLayeredDraw();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    public ServerPlayer player;
    private Map<Identifier, ICapabilityProvider> caps;
    private ResourceKey<Level> dimension = Level.OVERWORLD;
    private Vec3 position = new Vec3(0, 64, 0);
    private double mouseX, mouseY;

    public StandInHost() throws Exception {
        MinecraftForge.EVENT_BUS = new MinecraftForge.Bus();
        MinecraftForge.EVENT_BUS.register(StandInHost.class);
        minecraft.singleplayerServer = server;
        for (var key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) levels.put(key, new ServerLevel(server, key));
        var toml = getClass().getClassLoader().getResource("META-INF/mods.toml");
        String modId = new TomlParser().parse(toml).<List<Config>>get("mods").get(0).get("modId");
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        try (var files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                var type = Class.forName(name, false, getClass().getClassLoader());
                var mod = type.getAnnotation(Mod.class);
                var subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) modClass = type;
                if (subscriber != null && subscriber.modid().equals(modId)) MinecraftForge.EVENT_BUS.register(type);
            }
        }
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext());
        post(new RegisterCapabilitiesEvent(), keys, new AddGuiOverlayLayersEvent(layers), new RegisterCommandsEvent(commands));
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent.Entities event) {
        attached = event.getCapabilities();
    }

    public static void main(String[] args) throws Exception {
        StandInHost host = new StandInHost();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) host.run(in.nextLine());
    }

    public void run(String line) throws Exception {
        String[] a = line.trim().split("\\s+");
        try {
            if (player == null && !a[0].equals("login")) throw new IllegalArgumentException();
            switch (a[0]) {
                case "login" -> login();
                case "logout" -> logout();
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "key" -> {
                    if (!a[2].matches("down|up")) throw new IllegalArgumentException();
                    key(a[1], a[2].equals("down"));
                }
                case "press" -> {
                    key(a[1], true);
                    // A press holds the key down for exactly one tick, then releases it for one
                    // more tick.
                    tick(1);
                    key(a[1], false);
                    tick(1);
                }
                case "mouse" -> mouse(a[1], new MouseButtonEvent(Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                        a.length > 4 ? Integer.parseInt(a[4]) : 0));
                case "render" -> render();
                case "xp" -> post(new PlayerXpEvent.PickupXp(player, new ExperienceOrb(player.level(),
                        player.getX(), player.getY(), player.getZ(), Integer.parseInt(a[1]))));
                case "spawn" -> {
                    float health = Float.parseFloat(a[2]);
                    // The mob joins no level; it exists only as the crosshair target, placed five
                    // blocks along the look direction.
                    LivingEntity mob = new LivingEntity(player.level()) {};
                    mob.getAttribute(Attributes.MAX_HEALTH).addOrUpdateTransientModifier(new AttributeModifier(
                            Identifier.parse("standin:spawn"), health - 20, AttributeModifier.Operation.ADD_VALUE));
                    mob.setHealth(health);
                    mob.setCustomName(Component.literal(a[1]));
                    Vec3 at = player.position().add(player.getLookAngle().scale(5));
                    mob.setPos(at.x, at.y, at.z);
                    minecraft.crosshairPickEntity = mob;
                }
                case "attack" -> {
                    if (!(minecraft.crosshairPickEntity instanceof LivingEntity target)) throw new IllegalArgumentException();
                    // Hurts the crosshair target directly by the given amount, skipping the game's
                    // reach, cooldown and weapon damage.
                    target.hurtServer(player.level(), player.damageSources().playerAttack(player), Float.parseFloat(a[1]));
                }
                case "die" -> {
                    post(new LivingDeathEvent(player, new DamageSource(null)));
                    respawn(true);
                }
                case "end" -> respawn(false);
                case "dimension" -> {
                    ServerLevel level = levels.get(ResourceKey.create(Registries.DIMENSION, Identifier.parse(a[1])));
                    if (level == null) throw new IllegalArgumentException(a[1]);
                    player.setLevel(level);
                    enterClient(level.dimension());
                }
                // Any id is created on demand, where the game awards only advancements loaded from
                // data.
                case "advancement" -> advancements.award(server.getAdvancements().advancements
                        .computeIfAbsent(Identifier.parse(a[1]), AdvancementHolder::new), "done");
                case "command" -> commands.execute(line.trim().substring(8).trim(), new CommandSourceStack(player));
                case "look" -> move(e -> e.setYRot(Float.parseFloat(a[1])));
                case "tp" -> move(e -> e.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                        Double.parseDouble(a[3])));
                default -> System.out.println("[host] unknown command: " + line);
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException | CommandSyntaxException e) {
            System.out.println("[host] wrong argument: " + line);
        }
    }

    private void login() throws Exception {
        enterClient(dimension);
        post(new ClientPlayerNetworkEvent.LoggingIn());
        spawn(levels.get(dimension), position);
        // Player data lives in a Java-serialized CompoundTag under run/world, not in the game's
        // NBT player data files.
        if (Files.exists(saveFile())) {
            try (var in = new ObjectInputStream(Files.newInputStream(saveFile()))) {
                CompoundTag saved = (CompoundTag) in.readObject();
                caps.forEach((id, provider) -> {
                    // Registry lookups are passed as null on both load and save, where the game
                    // hands in a registry provider.
                    if (provider instanceof INBTSerializable<?> s && saved.contains(id.toString())) {
                        ((INBTSerializable<CompoundTag>) s).deserializeNBT(null, saved.getCompoundOrEmpty(id.toString()));
                    }
                });
            }
        }
        post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void logout() throws Exception {
        post(new ClientPlayerNetworkEvent.LoggingOut(), new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = new CompoundTag();
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> s) saved.put(id.toString(), s.serializeNBT(null));
        });
        Files.createDirectories(saveFile().getParent());
        try (var out = new ObjectOutputStream(Files.newOutputStream(saveFile()))) {
            out.writeObject(saved);
        }
        player.invalidateCaps();
        if (minecraft.screen != null) minecraft.setScreen(null);
        // Dimension and position are kept only in memory, so a new run starts again in the
        // overworld at 0, 64, 0.
        dimension = player.level().dimension();
        position = player.position();
        player.level().entities.remove(player);
        player = null;
        minecraft.player = null;
        minecraft.level = null;
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            levels.values().forEach(Level::tickTime);
            minecraft.level.tickTime();
            post(new TickEvent.PlayerTickEvent.Post(player), new TickEvent.ClientTickEvent.Post());
        }
    }

    private void key(String name, boolean down) {
        // Only ESCAPE, F1 and single letters A to Z are known; letters use their character code as
        // the key code.
        int code = name.equals("ESCAPE") ? 256 : name.equals("F1") ? 290 : name.matches("[A-Z]") ? name.charAt(0) : -1;
        if (code < 0) throw new IllegalArgumentException(name);
        if (!down) {
            KeyMapping.set(code, false);
        } else if (code == 290) {
            minecraft.options.hideGui = !minecraft.options.hideGui;
        } else if (minecraft.screen != null) {
            // A key that the open screen does not take reaches the key mappings, as in the game.
            if (!minecraft.screen.keyPressed(new KeyEvent(code, 0, 0))) KeyMapping.set(code, true);
        } else if (code == 256) {
            minecraft.setScreen(new PauseScreen(true));
        } else {
            KeyMapping.set(code, true);
        }
    }

    private void mouse(String action, MouseButtonEvent event) {
        var screen = minecraft.screen;
        if (screen == null) throw new IllegalArgumentException();
        switch (action) {
            case "click" -> screen.mouseClicked(event, false);
            case "drag" -> screen.mouseDragged(event, event.x() - mouseX, event.y() - mouseY);
            case "release" -> screen.mouseReleased(event);
            default -> throw new IllegalArgumentException(action);
        }
        mouseX = event.x();
        mouseY = event.y();
    }

    private void render() {
        var screen = minecraft.screen;
        System.out.println("[render] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        var graphics = new GuiGraphics(480, 270, System.out);
        layers.render(graphics, null);
        if (screen != null) screen.render(graphics, (int) mouseX, (int) mouseY, 0F);
        // Particles are only counted, printed and reset per render, not drawn.
        System.out.println("  particles: " + minecraft.level.particles);
        minecraft.level.particles = 0;
    }

    private void respawn(boolean death) {
        ServerPlayer original = player;
        original.invalidateCaps();
        original.level().entities.remove(original);
        // Respawn always puts the player in the overworld at 0, 64, 0, ignoring any bed, anchor or
        // world spawn point the game would use.
        spawn(levels.get(Level.OVERWORLD), new Vec3(0, 64, 0));
        post(new PlayerEvent.Clone(player, original, death), new PlayerEvent.PlayerRespawnEvent(player));
        enterClient(Level.OVERWORLD);
    }

    private void spawn(ServerLevel level, Vec3 at) {
        player = new ServerPlayer(level, ID, advancements);
        caps = attached;
        player.setPos(at.x, at.y, at.z);
        server.players.put(ID, player);
    }

    /** The client's level keeps the server's clock; a new LocalPlayer stands where the server player is. */
    private void enterClient(ResourceKey<Level> key) {
        minecraft.level = new ClientLevel(key);
        while (minecraft.level.getGameTime() < levels.get(key).getGameTime()) minecraft.level.tickTime();
        minecraft.player = new LocalPlayer(minecraft.level, ID);
        Vec3 at = player == null ? position : player.position();
        minecraft.player.setPos(at.x, at.y, at.z);
        minecraft.player.setYRot(player == null ? 0 : player.getYRot());
        minecraft.crosshairPickEntity = null;
    }

    private void move(Consumer<Entity> change) {
        change.accept(player);
        change.accept(minecraft.player);
        minecraft.crosshairPickEntity = null;
    }

    private static void post(Object... events) {
        for (Object event : events) MinecraftForge.EVENT_BUS.post(event);
    }

    private static Path saveFile() {
        return Path.of("run", "world", ID + ".dat");
    }
}
