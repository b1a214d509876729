package com.zenbezo.architecture;

/**
 * A generated class to provide access to resources.
 */
public final class R {
  private R() {
  }

  public static final class anim {
    public static int anim_enter_fade_in = 0x7f01000c;

    public static int anim_enter_fade_out = 0x7f01000d;

    public static int anim_enter_from_left = 0x7f01000e;

    public static int anim_enter_from_right = 0x7f01000f;

    public static int anim_exit_to_left = 0x7f010010;

    public static int anim_exit_to_right = 0x7f010011;

    private anim() {
    }
  }

  public static final class animator {
    public static int slide_in_from_left = 0x7f02001b;

    public static int slide_out_to_left = 0x7f02001c;

    public static int slide_out_to_right = 0x7f02001d;

    private animator() {
    }
  }

  public static final class id {
    public static int drill_down_container = 0x7f0b0180;

    private id() {
    }
  }

  public static final class integer {
    public static int top_level_transition_length = 0x7f0c003b;

    private integer() {
    }
  }

  public static final class layout {
    public static int fragment_drill_down = 0x7f0e0099;

    private layout() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f12001c;

    private string() {
    }
  }
}
