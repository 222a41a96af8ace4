#!/usr/bin/env python3
"""Writes the placeholder PNGs for the R.mipmap names the code uses.

One solid shape each, in colours that tell the states apart (play vs pause, on vs grey, red vs
black form, VIP able vs disabled ...), with a word on each button. Standard library only: zlib + struct write the PNG.
Run from the repository root:  python3 tools/make_placeholders.py
"""
import os
import struct
import zlib

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "res", "mipmap-xhdpi")

# 3x5 glyphs, one string of 15 bits (rows top to bottom) per character.
FONT = {
    "0": "111101101101111", "1": "010110010010111", "2": "111001111100111",
    "3": "111001111001111", "4": "101101111001001", "5": "111100111001111",
    "6": "111100111101111", "7": "111001001001001", "8": "111101111101111",
    "9": "111101111001111", "L": "100100100100111", "V": "101101101101010",
    "I": "111010010010111", "P": "111101111100100", "?": "111001011000010",
    "A": "010101111101101", "M": "101111111101101", "+": "000010111010000",
    "D": "110101101101110", "E": "111100111100111", "N": "110101101101101",
    "O": "010101101101010", "T": "111010010010010", "R": "110101110101101",
    "U": "101101101101111",
}


def rgba(hex_color, alpha=255):
    h = hex_color.lstrip("#")
    return (int(h[0:2], 16), int(h[2:4], 16), int(h[4:6], 16), alpha)


def write_png(path, w, h, px):
    raw = bytearray()
    for y in range(h):
        raw.append(0)
        for x in range(w):
            raw.extend(px[y * w + x])

    def chunk(kind, data):
        c = kind + data
        return struct.pack(">I", len(data)) + c + struct.pack(">I", zlib.crc32(c) & 0xFFFFFFFF)

    png = b"\x89PNG\r\n\x1a\n"
    png += chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
    png += chunk(b"IDAT", zlib.compress(bytes(raw), 9))
    png += chunk(b"IEND", b"")
    with open(path, "wb") as f:
        f.write(png)


def inside(shape, x, y, w, h):
    """Is pixel centre (x, y) inside the shape drawn on a w x h canvas?"""
    cx, cy = (x + 0.5) / w * 2 - 1, (y + 0.5) / h * 2 - 1  # -1..1
    if shape == "rect":
        return True
    if shape == "round":  # rounded rectangle, corner radius a quarter of the short side
        r = min(w, h) / 4
        px, py = x + 0.5, y + 0.5
        ax, ay = max(r - px, px - (w - r), 0), max(r - py, py - (h - r), 0)
        return ax * ax + ay * ay <= r * r
    if shape == "circle":
        return cx * cx + cy * cy <= 0.9
    if shape == "play":
        return -0.55 <= cx <= 0.65 and abs(cy) <= 0.7 * (0.65 - cx) / 1.2
    if shape == "heart":
        hx, hy = cx * 1.25, -cy * 1.25 + 0.15
        return (hx * hx + hy * hy - 1) ** 3 - hx * hx * hy ** 3 <= 0
    raise ValueError(shape)


def draw(name, w, h, shape, color, text=None, text_color="#FFFFFF"):
    fg, clear = rgba(color), (0, 0, 0, 0)
    px = [fg if inside(shape, x, y, w, h) else clear for y in range(h) for x in range(w)]
    if text:
        scale = max(1, min((h - 4) // 5, (w - 4) // (4 * len(text))))
        tw, th = (4 * len(text) - 1) * scale, 5 * scale
        ox, oy = (w - tw) // 2, (h - th) // 2
        tc = rgba(text_color)
        for i, ch in enumerate(text):
            bits = FONT[ch]
            for r in range(5):
                for c in range(3):
                    if bits[r * 3 + c] == "1":
                        for dy in range(scale):
                            for dx in range(scale):
                                px[(oy + r * scale + dy) * w + ox + (i * 4 + c) * scale + dx] = tc
    write_png(os.path.join(OUT, name + ".png"), w, h, px)


ICON = 48          # 24dp at xhdpi
BADGE = (72, 32)   # 36x16dp level / role badges
COVER = (96, 54)   # 16:9 cover placeholders

# name: (width, height, shape, colour, text)
IMAGES = {
    # covers, item backgrounds, placeholders (plain rectangles: they get stretched)
    "bg_enquity_video_expire": (*COVER, "rect", "#F2F2F2", None),
    "bg_video_enquity": (*COVER, "rect", "#2A93FF", None),
    "bg_item_redp_gift_blue_psim": (*COVER, "rect", "#5B8DEF", None),
    "bg_item_redp_gift_red_psim": (*COVER, "rect", "#EC5C69", None),
    "bga_pp_ic_holder_light": (*COVER, "rect", "#E6E6E6", None),
    "zhanwei_psim": (*COVER, "rect", "#DDDDDD", None),
    # expert result forms: red (won), black (lost), push, pending
    "red_form_psim": (ICON, ICON, "circle", "#EF1712", None),
    "black_form_psim": (ICON, ICON, "circle", "#222222", None),
    "guo_form_psim": (ICON, ICON, "circle", "#319CFC", None),
    "question_form_psim": (ICON, ICON, "circle", "#F5A623", "?"),
    # avatars and team logos
    "ic_avatar_psim": (ICON, ICON, "circle", "#C8CDD5", None),
    "moren_psim": (ICON, ICON, "circle", "#D8DCE3", None),
    "ic_unknow_team_psim": (ICON, ICON, "circle", "#A0A6B0", None),
    # coins: bright = done/earned, pale = not yet
    "ic_coin_psim": (ICON, ICON, "circle", "#F5B800", None),
    "ic_coin_1_psim": (ICON, ICON, "circle", "#F5B800", "+"),
    "ic_coin_2_psim": (ICON, ICON, "circle", "#F3E2A9", None),
    # actions and states
    "ic_del_convers": (ICON, ICON, "round", "#EC5C69", "DEL"),
    "ic_favorite_pre_psim": (ICON, ICON, "heart", "#EC5C69", None),
    "ic_favorite_psim": (ICON, ICON, "heart", "#B4B4B4", None),
    "ic_live_gray": (ICON, ICON, "circle", "#B4B4B4", None),
    "ic_state_gray": (ICON, ICON, "circle", "#9E9E9E", None),
    "ic_quiz_true_psim": (ICON, ICON, "round", "#2DBE60", None),
    "ic_quiz_grey_true_psim": (ICON, ICON, "round", "#C4C4C4", None),
    "ic_status_used": (ICON, ICON, "circle", "#2A93FF", None),
    "ic_status_expire": (ICON, ICON, "circle", "#9E9E9E", None),
    "ic_vip": (ICON, ICON, "round", "#D4A017", "V"),
    "ic_vip_able": (*BADGE, "round", "#D4A017", "VIP"),
    "ic_vip_disable": (*BADGE, "round", "#B4B4B4", "VIP"),
    "ic_vod_play_normal_psim": (ICON, ICON, "play", "#2DBE60", None),
    "ic_vod_pause_normal_psim": (ICON, ICON, "round", "#FFFFFF", None),
    # chat room role badges
    "iv_anchor_psim": (*BADGE, "round", "#8E44AD", "A"),
    "iv_anchor_admin_psim": (*BADGE, "round", "#F08C00", "M"),
    # chat kit
    "ic_audio_play": (ICON, ICON, "play", "#2A93FF", None),
    "ic_audio_pause": (ICON, ICON, "round", "#2A93FF", None),
    "ic_msg_opt": (ICON, ICON, "circle", "#2A93FF", "DND"),
    "ic_msg_opt_disable": (ICON, ICON, "circle", "#B4B4B4", "DND"),
    "ic_remark": (ICON, ICON, "round", "#319CFC", "NOTE"),
    "ic_report": (ICON, ICON, "round", "#EF1712", "REP"),
    # home preview sound toggle: muted vs sound on
    "ic_mute_psim": (ICON, ICON, "round", "#9E9E9E", "MUTE"),
    "ic_sound_psim": (ICON, ICON, "circle", "#2DBE60", "VOL"),
}

# level badges lv1..lv20: colour steps from green to purple as the level grows
LEVEL_COLOURS = ["#5CC26B", "#3FA9F5", "#7B61FF", "#F08C00", "#E8453C"]
for lv in range(1, 21):
    IMAGES["lv%d_psim" % lv] = (*BADGE, "round", LEVEL_COLOURS[(lv - 1) // 4], "L%d" % lv)


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, (w, h, shape, colour, text) in sorted(IMAGES.items()):
        draw(name, w, h, shape, colour, text)
    print("wrote %d PNGs to %s" % (len(IMAGES), os.path.normpath(OUT)))


if __name__ == "__main__":
    main()
