package com.zenbezo.yestvsdk;

public final class R {
  private R() {}

  public static final class dimen {
    private dimen() {}

    public static int actor_size = 0x7f070051;
    public static int banner_start_see_more_height = 0x7f070058;
    public static int banner_start_see_more_width = 0x7f070059;
    public static int category_banner_content_image = 0x7f070066;
    public static int category_banner_height_big = 0x7f070067;
    public static int category_banner_width = 0x7f07006c;
    public static int category_height_big = 0x7f070070;
    public static int category_width_big = 0x7f070071;
    public static int height_16_9 = 0x7f0700cf;
    public static int height_16_9_eof = 0x7f0700d0;
    public static int height_16_9_no_preview = 0x7f0700d1;
    public static int height_16_9_small = 0x7f0700d2;
    public static int height_21_9 = 0x7f0700d3;
    public static int height_2_3 = 0x7f0700d4;
    public static int height_2_3_no_preview = 0x7f0700d5;
    public static int height_2_3_no_preview_big = 0x7f0700d6;
    public static int hero_16_9_height = 0x7f0700d7;
    public static int hero_16_9_width = 0x7f0700d8;
    public static int hero_1_1_height = 0x7f0700d9;
    public static int hero_1_1_width = 0x7f0700da;
    public static int hero_circles_dimen = 0x7f0700db;
    public static int kids_banner_height = 0x7f0700f9;
    public static int kids_banner_width = 0x7f0700fa;
    public static int pager_banner_height = 0x7f070228;
    public static int pager_banner_width = 0x7f070229;
    public static int promotion_banner_height = 0x7f07023b;
    public static int small_1_1_height = 0x7f07024f;
    public static int small_1_1_height_kids = 0x7f070250;
    public static int small_1_1_width = 0x7f070251;
    public static int small_1_1_width_kids = 0x7f070252;
    public static int small_circles_height_kids = 0x7f070255;
    public static int small_circles_width_kids = 0x7f070256;
    public static int standard_swimlane_start_see_more_height_big = 0x7f070257;
    public static int standard_swimlane_start_see_more_height_small = 0x7f070258;
    public static int standard_swimlane_start_see_more_width_big = 0x7f070259;
    public static int standard_swimlane_start_see_more_width_small = 0x7f07025a;
    public static int swimlane_1_1_height = 0x7f070261;
    public static int swimlane_1_1_height_category = 0x7f070262;
    public static int swimlane_1_1_height_radio = 0x7f070263;
    public static int swimlane_1_1_width = 0x7f070264;
    public static int swimlane_1_1_width_category = 0x7f070265;
    public static int swimlane_1_1_width_radio = 0x7f070266;
    public static int swimlane_circles_dimen = 0x7f070267;
    public static int swimlane_circles_kids_dimen = 0x7f070268;
    public static int width_16_9 = 0x7f07028a;
    public static int width_16_9_eof = 0x7f07028b;
    public static int width_16_9_no_preview = 0x7f07028c;
    public static int width_16_9_small = 0x7f07028d;
    public static int width_21_9 = 0x7f07028e;
    public static int width_2_3 = 0x7f07028f;
    public static int width_2_3_no_preview = 0x7f070290;
    public static int width_2_3_no_preview_big = 0x7f070291;
    public static int width_2_3_no_preview_big_kids = 0x7f070292;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f12001c;
  }
}
