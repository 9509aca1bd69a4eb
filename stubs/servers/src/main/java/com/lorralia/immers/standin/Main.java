// Starts the stand-ins the app talks to on this machine: the MQTT broker (Moquette, 1883), the cloud (8080),
// the OSS bucket (8081) and two simulated frames. Run it in the foreground (java ... Main) or through stubs/start.sh.
package com.lorralia.immers.standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Properties p = new Properties();
        p.setProperty(IConfig.PORT_PROPERTY_NAME, "1883");
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "0.0.0.0");
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(p));
        Runtime.getRuntime().addShutdownHook(new Thread(broker::stopServer));

        Cloud.Seed seed;
        try (Reader r = new InputStreamReader(Main.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = Util.GSON.fromJson(r, Cloud.Seed.class);
        }
        new Oss().start(8081);
        Cloud cloud = new Cloud(seed);
        cloud.connectMqtt();
        cloud.newFrame("HOLO-3288-A", true);
        cloud.newFrame("HOLO-3566-B", true);
        cloud.start(8080);
        System.out.println("[stand-ins] ready: cloud http://localhost:8080, OSS http://localhost:8081, broker tcp://localhost:1883");
    }
}
