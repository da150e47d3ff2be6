/*
 * Loads mission add-on data once into static arrays from a bundled binary resource. load must run
 * before datas or types is read.
 */
package framework.beans;

import java.io.DataInputStream;

public class MissionAdd {
    public static void load() {
        try {
            String tp = "/rpg/def/MissionAdd.bin";
            // The stream holds an int count followed by that many bytes for types, then an int
            // count followed by that many UTF pairs (target, reward).
            DataInputStream din = new DataInputStream(tp.getClass().getResourceAsStream(tp));
            int len = din.readInt();
            types = new int[len];
            for (int i = 0; i < types.length; i++) {
                types[i] = din.readByte();
            }

            len = din.readInt();
            datas = new MissionAddBean[len];
            for (int i = 0; i < datas.length; i++) {
                MissionAddBean row = new MissionAddBean();

                row.target = din.readUTF();
                row.reward = din.readUTF();

                datas[i] = row;
            }
            din.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MissionAddBean[] datas;
    public static int[] types;

    public static class MissionAddBean {
        public String target;
        public String reward;
    }
}
