package unnamed;

// one player of a squad: name, batting (attack) and bowling (defence) ratings 0..4, bowling style and traits
public class TeamPlayer {
   // traits tested with hasFlag
   public static final int LEFT_HANDED = 16;
   public static final int KEEPER = 32;
   public static final int CAPTAIN = 64;
   public static final int FAST = 128;
   public static final int MEDIUM = 256;
   public static final int OFF_SPIN = 512;
   public static final int LEG_SPIN = 1024;
   // bowling styles: 0 pace (80+ km/h), 1 spin (50+ km/h)
   public static final int STYLE_PACE = 0;
   public static final int STYLE_SPIN = 1;

   public byte[] name;
   // batting 0..4
   public int attack;
   // bowling 0..4
   public int defence;
   // how hard the player is to play against, 0..3 (meter speed)
   public int difficulty;
   public int bowlingStyle;
   public int flags;

   public TeamPlayer(byte[] name, int attack, int defence, int bowlingStyle, int flags) {
      this.name = name;
      this.attack = attack;
      this.defence = defence;
      this.bowlingStyle = bowlingStyle;
      this.flags = flags;
      this.difficulty = (attack > defence ? attack : defence) * 3 / 4;
   }

   public boolean hasFlag(int flag) {
      return (this.flags & flag) != 0;
   }
}
