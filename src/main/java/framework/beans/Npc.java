package framework.beans;

/**
 * One record of td/def/Npc.bin: a character's name, its sprite under td/sprite/ and its avatar.
 */
public class Npc {
	public String name;
	public String aniFile;
	public String avatar;

	/**
	 * Plain holder: the three values are stored as given, null included.
	 */
	public Npc(String name, String aniFile, String avatar) {
		this.name = name;
		this.aniFile = aniFile;
		this.avatar = avatar;
	}
}
