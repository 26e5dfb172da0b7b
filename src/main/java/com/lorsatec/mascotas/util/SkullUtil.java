/*
 * Turns a texture, given as a skin URL or as base64 JSON, into a player-head item. toBase64 wraps
 * a URL into that JSON and encodes it. build decodes the base64, pulls the first url value with a
 * regular expression and sets it as the skin of a new profile. A texture that is not valid base64,
 * or whose url is malformed, leaves a plain named head instead of an error.
 */
package com.lorsatec.mascotas.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

/**
 * Cabezas con textura. Una textura es el base64 de {"textures":{"SKIN":{"url":"…"}}}.
 */
public final class SkullUtil {

    /**
     * Captures the first quoted value after a "url" key, allowing spaces around the colon.
     */
    private static final Pattern SKIN_URL = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"");

    private SkullUtil() {}

    /** Una URL de textures.minecraft.net pasa a base64; un base64 se devuelve tal cual. */
    public static String toBase64(String textura) {
        // Only an http or https prefix counts as a URL; any other string passes through unchanged
        // and is judged later by build.
        if (!textura.startsWith("http://") && !textura.startsWith("https://")) return textura;
        String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + textura + "\"}}}";
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** Cabeza de jugador llamada nombre con la skin de la textura; sin URL queda una cabeza normal. */
    public static ItemStack build(Server server, String textura, String nombre) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setDisplayName(nombre);
        try {
            // Expects base64: a raw URL fails to decode because ':' is not a base64 character, and
            // it falls into the catch, so URLs must go through toBase64 first.
            Matcher url = SKIN_URL.matcher(new String(Base64.getDecoder().decode(textura), StandardCharsets.UTF_8));
            if (url.find()) {
                // A random UUID gives each head its own new profile; the skin URL is the only data
                // set on it here.
                PlayerProfile profile = server.createPlayerProfile(UUID.randomUUID());
                PlayerTextures textures = profile.getTextures();
                textures.setSkin(new URL(url.group(1)));
                profile.setTextures(textures);
                meta.setOwnerProfile(profile);
            }
        } catch (IllegalArgumentException | MalformedURLException e) {
            // Textura que no es base64 o URL mal formada: la cabeza queda sin skin.
        }
        item.setItemMeta(meta);
        return item;
    }
}
