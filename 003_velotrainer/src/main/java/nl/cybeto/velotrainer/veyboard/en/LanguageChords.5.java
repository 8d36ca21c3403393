package nl.cybeto.velotrainer.veyboard.en;

import nl.cybeto.velotrainer.keyboard.Chord;
import nl.cybeto.velotrainer.veyboard.FieldChords;
import nl.cybeto.velotrainer.veyboard.VeyboardChords;

public class LanguageChords extends VeyboardChords {

    private static FieldChords middle_ai() {
        return new FieldChords(FieldChords.Type.MIDDLE,
                new Chord(0x220000, "·ai·"),
                new Chord(0xA20000, "·ai·'"),
                new Chord(0x260000, "·aie·"),
                new Chord(0xA60000, "·aie·'"),

                new Chord(0x1220000, "·aoi·"),
                new Chord(0x1A20000, "·aoi·'"),
                new Chord(0x320000, "·aui·"),
                new Chord(0x360000, "·auie·"),
                new Chord(0x1320000, "·auoi·"),

                new Chord(0x230000, "·eai·"),
                new Chord(0x270000, "·eaie·"),
                new Chord(0x1230000, "·eaoi·"),
                new Chord(0x330000, "·eaui·"),

                new Chord(0x228000, "·yai·"),
                new Chord(0xA28000, "·yai·'"),
                new Chord(0x268000, "·yaie·"),
                new Chord(0xA68000, "·yaie·'"),

                new Chord(0x1228000, "·yaoi·"),
                new Chord(0x1A28000, "·yaoi·'"),
                new Chord(0x328000, "·yaui·"),
                new Chord(0x368000, "·yauie·"),
                new Chord(0x1328000, "·yauoi·"),

                new Chord(0x238000, "·yeai·"),
                new Chord(0x278000, "·yeaie·"),
                new Chord(0x1238000, "·yeaoi·"),
                new Chord(0x338000, "·yeaui·")
        );
    }

    private static FieldChords middle_e() {
            return new FieldChords(FieldChords.Type.MIDDLE,
                    new Chord(0x2C0000, "·aa·"),
                    new Chord(0x60000, "·ae·"),
                    new Chord(0x860000, "·ae·'"),
                    new Chord(0x260000, "·aie·"),
                    new Chord(0xA60000, "·aie·'"),
                    new Chord(0x160000, "·aue·"),
                    new Chord(0x960000, "·aue·'"),
                    new Chord(0x360000, "·auie·"),

                    new Chord(0x40000, "·e·"),
                    new Chord(0x840000, "·e·'"),
                    new Chord(0x70000, "·eae·"),
                    new Chord(0x270000, "·eaie·"),

                    new Chord(0x50000, "·ee·"),
                    new Chord(0x250000, "·eie·"),

                    new Chord(0x460000, "·iae·"),
                    new Chord(0xC60000, "·iae·'"),

                    new Chord(0x440000, "·ie·"),
                    new Chord(0x240000, "·ie·"),
                    new Chord(0xC40000, "·ie·'"),
                    new Chord(0xA40000, "·ie·'"),

                    new Chord(0x640000, "·ij·"),
                    new Chord(0xE40000, "·ij·'"),

                    new Chord(0xE0000, "·oae·"),
                    new Chord(0x1E0000, "·oaue·"),
                    new Chord(0xC0000, "·oe·"),

                    new Chord(0x4E0000, "·oiae·"),
                    new Chord(0x2D0000, "·oie·"),
                    new Chord(0x4C0000, "·oie·"),

                    new Chord(0xD0000, "·ooe·"),
                    new Chord(0x1C0000, "·oue·"),

                    new Chord(0xF0000, "·uae·"),
                    new Chord(0x140000, "·ue·"),
                    new Chord(0x940000, "·ue·'"),
                    new Chord(0x340000, "·uie·"),
                    new Chord(0xB40000, "·uie·'"),

                    new Chord(0x2C8000, "·yaa·"),
                    new Chord(0x68000, "·yae·"),
                    new Chord(0x868000, "·yae·'"),
                    new Chord(0x268000, "·yaie·"),
                    new Chord(0xA68000, "·yaie·'"),
                    new Chord(0x168000, "·yaue·"),
                    new Chord(0x968000, "·yaue·'"),
                    new Chord(0x368000, "·yauie·"),

                    new Chord(0x48000, "·ye·"),
                    new Chord(0x848000, "·ye·'"),
                    new Chord(0x78000, "·yeae·"),
                    new Chord(0x278000, "·yeaie·"),

                    new Chord(0x58000, "·yee·"),
                    new Chord(0x258000, "·yeie·"),

                    new Chord(0x468000, "·yiae·"),
                    new Chord(0xC68000, "·yiae·'"),

                    new Chord(0x448000, "·yie·"),
                    new Chord(0x248000, "·yie·"),
                    new Chord(0xA48000, "·yie·'"),
                    new Chord(0xC48000, "·yie·'"),

                    new Chord(0x648000, "·yij·"),
                    new Chord(0xE48000, "·yij·'"),

                    new Chord(0xE8000, "·yoae·"),
                    new Chord(0x1E8000, "·yoaue·"),
                    new Chord(0xC8000, "·yoe·"),

                    new Chord(0x4E8000, "·yoiae·"),
                    new Chord(0x2D8000, "·yoie·"),
                    new Chord(0x4C8000, "·yoie·"),

                    new Chord(0xD8000, "·yooe·"),
                    new Chord(0x1C8000, "·youe·"),

                    new Chord(0xF8000, "·yuae·"),
                    new Chord(0x148000, "·yue·"),
                    new Chord(0x948000, "·yue·'"),
                    new Chord(0x348000, "·yuie·"),
                    new Chord(0xB48000, "·yuie·'")
            );
    }

    private static FieldChords middle_o() {
        return new FieldChords(FieldChords.Type.MIDDLE,
                new Chord(0x280000, "·a·"),
                new Chord(0x2C0000, "·aa·"),
                new Chord(0x190000, "·eou·"),
                new Chord(0x990000, "·eou·'"),
                new Chord(0x5A0000, "·ioau·"),
                new Chord(0x580000, "·iou·"),
                new Chord(0xD80000, "·iou·'"),

                new Chord(0x80000, "·o·"),
                new Chord(0x880000, "·o·'"),
                new Chord(0xA0000, "·oa·"),
                new Chord(0x8A0000, "·oa·'"),
                new Chord(0xE0000, "·oae·"),
                new Chord(0x1A0000, "·oau·"),
                new Chord(0x1E0000, "·oaue·"),

                new Chord(0xC0000, "·oe·"),

                new Chord(0x290000, "·oi·"),
                new Chord(0x480000, "·oi·"),
                new Chord(0xC80000, "·oi·'"),
                new Chord(0x4A0000, "·oia·"),
                new Chord(0xCA0000, "·oia·'"),
                new Chord(0x4E0000, "·oiae·"),

                new Chord(0x2D0000, "·oie·"),
                new Chord(0x4C0000, "·oie·"),

                new Chord(0x1480000, "·oio·"),
                new Chord(0x1290000, "·oio·"),
                new Chord(0x1C80000, "·oio·'"),

                new Chord(0x390000, "·oiu·"),

                new Chord(0x90000, "·oo·"),
                new Chord(0x1080000, "·oo·"),
                new Chord(0x890000, "·oo·'"),
                new Chord(0x1880000, "·oo·'"),

                new Chord(0xD0000, "·ooe·"),

                new Chord(0x1090000, "·ooo·"),
                new Chord(0x1890000, "·ooo·'"),

                new Chord(0x180000, "·ou·"),
                new Chord(0x980000, "·ou·'"),
                new Chord(0x1C0000, "·oue·"),

                new Chord(0x1180000, "·ouo·"),
                new Chord(0x1980000, "·ouo·'"),

                new Chord(0xB0000, "·ua·"),
                new Chord(0x8B0000, "·ua·'"),
                new Chord(0xF0000, "·uae·"),
                new Chord(0x1B0000, "·uau·"),

                new Chord(0x288000, "·ya·"),
                new Chord(0x2C8000, "·yaa·"),

                new Chord(0x198000, "·yeou·"),
                new Chord(0x998000, "·yeou·'"),
                new Chord(0x5A8000, "·yioau·"),
                new Chord(0x588000, "·yiou·"),
                new Chord(0xD88000, "·yiou·'"),

                new Chord(0x88000, "·yo·"),
                new Chord(0x888000, "·yo·'"),
                new Chord(0xA8000, "·yoa·"),
                new Chord(0x8A8000, "·yoa·'"),
                new Chord(0xE8000, "·yoae·"),
                new Chord(0x1A8000, "·yoau·"),
                new Chord(0x1E8000, "·yoaue·"),

                new Chord(0xC8000, "·yoe·"),

                new Chord(0x488000, "·yoi·"),
                new Chord(0x298000, "·yoi·"),
                new Chord(0xC88000, "·yoi·'"),
                new Chord(0x4A8000, "·yoia·"),
                new Chord(0xCA8000, "·yoia·'"),
                new Chord(0x4E8000, "·yoiae·"),

                new Chord(0x2D8000, "·yoie·"),
                new Chord(0x4C8000, "·yoie·"),

                new Chord(0x1298000, "·yoio·"),
                new Chord(0x1488000, "·yoio·"),
                new Chord(0x1C88000, "·yoio·'"),

                new Chord(0x398000, "·yoiu·"),

                new Chord(0x98000, "·yoo·"),
                new Chord(0x1088000, "·yoo·"),
                new Chord(0x898000, "·yoo·'"),
                new Chord(0x1888000, "·yoo·'"),

                new Chord(0xD8000, "·yooe·"),
                new Chord(0x1098000, "·yooo·"),
                new Chord(0x1898000, "·yooo·'"),

                new Chord(0x188000, "·you·"),
                new Chord(0x988000, "·you·'"),
                new Chord(0x1C8000, "·youe·"),

                new Chord(0x1188000, "·youo·"),
                new Chord(0x1988000, "·youo·'"),

                new Chord(0xB8000, "·yua·"),
                new Chord(0x8B8000, "·yua·'"),
                new Chord(0xF8000, "·yuae·"),
                new Chord(0x1B8000, "·yuau·")
        );
    }

    private static FieldChords middle_ou() {
        return new FieldChords(FieldChords.Type.MIDDLE,
                new Chord(0x380000, "·a·"),
                new Chord(0x3C0000, "·aa·"),
                new Chord(0x190000, "·eou·"),
                new Chord(0x990000, "·eou·'"),
                new Chord(0x5A0000, "·ioau·"),
                new Chord(0x580000, "·iou·"),
                new Chord(0xD80000, "·iou·'"),

                new Chord(0x1A0000, "·oau·"),
                new Chord(0x1E0000, "·oaue·"),
                new Chord(0x390000, "·oiu·"),

                new Chord(0x180000, "·ou·"),
                new Chord(0x980000, "·ou·'"),
                new Chord(0x1C0000, "·oue·"),

                new Chord(0x1180000, "·ouo·"),
                new Chord(0x1980000, "·ouo·'"),

                new Chord(0x1B0000, "·uau·"),

                new Chord(0x388000, "·ya·"),
                new Chord(0x3C8000, "·yaa·"),

                new Chord(0x198000, "·yeou·"),
                new Chord(0x998000, "·yeou·'"),
                new Chord(0x5A8000, "·yioau·"),
                new Chord(0x588000, "·yiou·"),
                new Chord(0xD88000, "·yiou·'"),

                new Chord(0x1A8000, "·yoau·"),
                new Chord(0x1E8000, "·yoaue·"),
                new Chord(0x398000, "·yoiu·"),

                new Chord(0x188000, "·you·"),
                new Chord(0x988000, "·you·'"),
                new Chord(0x1C8000, "·youe·"),

                new Chord(0x1188000, "·youo·"),
                new Chord(0x1988000, "·youo·'"),

                new Chord(0x1B8000, "·yuau·")
        );
    }


}
