package com.example.examplemod.client;

/**
 * The coin balance the server last sent this client.
 */
public final class ClientEconomyData {
    private static volatile int money = 0;

    private ClientEconomyData() {
    }

    public static void setMoney(int value) {
        money = value;
    }

    public static int getMoney() {
        return money;
    }
}
