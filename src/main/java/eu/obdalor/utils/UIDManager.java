/*
 * Keeps one id for the program in config/umbrella/uid.dat. The first getInstance call reads that
 * file, or writes a new random UUID to it, and keeps a string id plus a number made from it. The
 * getters only format those two stored values. Nothing is written after the constructor runs.
 */
package eu.obdalor.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

public class UIDManager {
    private static UIDManager instance;
    
    private static final String CONFIG_DIR = "config/umbrella/";
    private static final String UID_FILE = "uid.dat";
    
    private String uid;
    /**
     * Stays -1 only when the file's leading int is neither 1 nor 2; uid then also stays null.
     */
    private int uidNumber = -1;
    
    private UIDManager() {
        loadOrCreateUID();
    }
    
    public static UIDManager getInstance() {
        if (instance == null) {
            instance = new UIDManager();
        }
        return instance;
    }
    
    private void loadOrCreateUID() {
        try {
            Files.createDirectories(Paths.get(CONFIG_DIR));
            
            File uidFile = new File(CONFIG_DIR + UID_FILE);
            
            if (uidFile.exists()) {
                try (DataInputStream dis = new DataInputStream(new FileInputStream(uidFile))) {
                    // The leading int gives the format: 1 is followed by an int, 2 by a UTF
                    // string. New files are always written as 2.
                    int version = dis.readInt();
                    if (version == 1) {
                        uidNumber = dis.readInt();
                        uid = "USER_" + uidNumber;
                        System.out.println("§a[UIDManager] Загружен старый UID: #" + uidNumber);
                    } else if (version == 2) {
                        uid = dis.readUTF();
                        // The number is the absolute hash modulo 1000000, so two different ids can
                        // share one number.
                        uidNumber = Math.abs(uid.hashCode()) % 1000000;
                        System.out.println("§a[UIDManager] Загружен UUID: " + uid);
                    }
                }
            } else {
                uid = UUID.randomUUID().toString();
                uidNumber = Math.abs(uid.hashCode()) % 1000000;
                
                try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(uidFile))) {
                    dos.writeInt(2);
                    dos.writeUTF(uid);
                    System.out.println("§a[UIDManager] Создан новый UUID: " + uid);
                    System.out.println("§a[UIDManager] Номер UID: #" + uidNumber);
                }
            }
        } catch (Exception e) {
            System.err.println("§c[UIDManager] Ошибка при работе с UID: " + e.getMessage());
            // On any exception a TEMP_ id is used for this run only and is not saved, so the next
            // start tries the file again.
            uid = "TEMP_" + UUID.randomUUID().toString();
            uidNumber = Math.abs(uid.hashCode()) % 1000000;
        }
    }
    
    public int getUID() {
        return uidNumber;
    }
    
    public String getUIDString() {
        return uid;
    }
    
    public String getShortUID() {
        if (uid == null) return "????";
        // Ids from version 1 files are returned whole; any other id is cut to its first 8
        // characters.
        if (uid.startsWith("USER_")) {
            return uid;
        }
        return uid.substring(0, Math.min(8, uid.length()));
    }
    
    public String getFormattedUID() {
        return "#" + uidNumber + " (" + getShortUID() + ")";
    }
    
    public String getFullInfo() {
        return "UID Number: #" + uidNumber + ", UUID: " + uid;
    }
}
