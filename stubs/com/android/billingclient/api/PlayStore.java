// Stand-in for the Play store app, which can't be had here: BillingClient's other end. As on this
// machine, there is no store at first, so billing is unavailable; once a test lists a product with
// sell() the store is there, and a purchase is cancelled unless the test's own call to
// payNextPurchase() has the next one paid. A paid purchase is signed with the store's key, whose
// public half is what the app's developer console gives the app's server.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PlayStore {

    private static final Map<String, String> PRODUCTS = new ConcurrentHashMap<>();
    /** The tokens of purchases made and not yet consumed. */
    private static final Set<String> OWNED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
    /**
     * A new key pair is generated each time the class loads, so the public key changes from run to
     * run, unlike a real app's licence key, which stays fixed.
     */
    private static final KeyPair KEYS = newKeys();
    private static volatile boolean payNext;

    private PlayStore() {
    }

    /** The store is on the device and lists this product at this price. */
    public static void sell(String sku, String price, String currencyCode) {
        try {
            PRODUCTS.put(sku, new JSONObject().put("productId", sku).put("type", BillingClient.SkuType.INAPP)
                    .put("price", price).put("price_currency_code", currencyCode).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The buyer pays the next purchase instead of cancelling it. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /** The app's licence key, as the developer console shows it. */
    public static PublicKey publicKey() {
        return KEYS.getPublic();
    }

    static boolean isInstalled() {
        // The store counts as installed once any product is listed; the real Play store's presence
        // does not depend on what it sells.
        return !PRODUCTS.isEmpty();
    }

    static String productJson(String sku) {
        return sku == null ? null : PRODUCTS.get(sku);
    }

    /** The purchase the buyer makes, or null when they cancel. */
    static Purchase buy(String packageName, String sku, String accountId) {
        if (!payNext) {
            return null;
        }
        payNext = false;
        String token = UUID.randomUUID().toString();
        try {
            String json = new JSONObject().put("orderId", "GPA." + NEXT_ORDER.getAndIncrement()).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("obfuscatedAccountId", accountId).put("purchaseToken", token).toString();
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(KEYS.getPrivate());
            signer.update(json.getBytes("UTF-8"));
            OWNED.add(token);
            return new Purchase(json, Base64.getEncoder().encodeToString(signer.sign()), token);
        } catch (JSONException | GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean consume(String purchaseToken) {
        return OWNED.remove(purchaseToken);
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
