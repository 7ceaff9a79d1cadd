package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joml.Vector3f;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** Stand-in for GeckoLib's GeoModel: names the geo, texture and animation files; loads geo files into bones and animation files into names. */
public abstract class GeoModel<T extends GeoAnimatable> {
    /**
     * Parsed files stay cached for the whole run here; GeckoLib rebuilds its cache on each
     * resource reload.
     */
    private static final Map<ResourceLocation, List<GeoBone>> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Set<String>> ANIMATIONS = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * GeckoLib reads these files through the game's resource manager; this stub reads the
     * classpath under /assets.
     */
    public static InputStream open(ResourceLocation location) {
        return GeoModel.class.getResourceAsStream("/assets/" + location.namespace() + "/" + location.path());
    }

    private static JsonObject read(ResourceLocation location, String kind) {
        InputStream stream = open(location);
        if (stream == null) {
            throw new IllegalStateException("Missing " + kind + " file " + location);
        }
        return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static Set<String> animationNames(ResourceLocation location) {
        return ANIMATIONS.computeIfAbsent(location, key -> read(key, "animation").getAsJsonObject("animations").keySet());
    }

    /** The root bones of a geo file; each cube becomes six quads of four vertices, in block units. */
    public static List<GeoBone> bones(ResourceLocation location) {
        return MODELS.computeIfAbsent(location, key -> {
            JsonArray geometry = read(key, "geo").getAsJsonArray("minecraft:geometry");
            Map<String, GeoBone> byName = new LinkedHashMap<>();
            List<GeoBone> roots = new ArrayList<>();
            for (JsonElement element : geometry.get(0).getAsJsonObject().getAsJsonArray("bones")) {
                JsonObject json = element.getAsJsonObject();
                // A bone whose parent comes later in the file becomes a root here, since the
                // parent is not yet in byName; GeckoLib links bones by parent name regardless of
                // order.
                GeoBone parent = json.has("parent") ? byName.get(json.get("parent").getAsString()) : null;
                GeoBone bone = new GeoBone(parent, json.get("name").getAsString(), vec(json, "pivot"), vec(json, "rotation"));
                if (json.has("cubes")) {
                    for (JsonElement cube : json.getAsJsonArray("cubes")) {
                        bone.getCubes().add(cube(cube.getAsJsonObject()));
                    }
                }
                byName.put(bone.getName(), bone);
                (parent == null ? roots : parent.getChildBones()).add(bone);
            }
            return roots;
        });
    }

    private static Vec3 vec(JsonObject json, String name) {
        if (!json.has(name)) {
            return new Vec3(0, 0, 0);
        }
        JsonArray values = json.getAsJsonArray(name);
        return new Vec3(values.get(0).getAsDouble(), values.get(1).getAsDouble(), values.get(2).getAsDouble());
    }

    private static GeoCube cube(JsonObject json) {
        Vec3 origin = vec(json, "origin");
        Vec3 size = vec(json, "size");
        Vector3f[] corners = new Vector3f[8];
        for (int i = 0; i < 8; i++) {
            // GeckoLib also bakes UVs, normals, inflate and cube rotation into each quad; this
            // stub keeps plain corner positions and leaves the cube's pivot and rotation
            // unapplied.
            corners[i] = new Vector3f((float) (origin.f_82479_ + ((i & 1) == 0 ? 0 : size.f_82479_)) / 16.0F,
                    (float) (origin.f_82480_ + ((i & 2) == 0 ? 0 : size.f_82480_)) / 16.0F,
                    (float) (origin.f_82481_ + ((i & 4) == 0 ? 0 : size.f_82481_)) / 16.0F);
        }
        int[][] faces = {{0, 1, 3, 2}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}};
        GeoQuad[] quads = new GeoQuad[faces.length];
        for (int f = 0; f < faces.length; f++) {
            GeoVertex[] vertices = new GeoVertex[4];
            for (int v = 0; v < 4; v++) {
                vertices[v] = new GeoVertex(corners[faces[f][v]]);
            }
            quads[f] = new GeoQuad(vertices);
        }
        return new GeoCube(quads, vec(json, "pivot"), vec(json, "rotation"), size);
    }
}
