/*
 * Keeps every player-facing string as a static array, most with one element read at index 0.
 * Arrays with several elements are indexed by the caller, e.g. soundLabels by the sound state and
 * recordKinds by a record kind.
 */
package unnamed;

/**
 * The game's Vietnamese texts. Each label is an array read at index 0.
 */
public final class Texts {
    /**
     * Title of the SendStatus notice shown while a message is being sent; sendingMessage is its
     * body.
     */
    public static final String[] titles = {"Gửi tin nhắn"};
    public static final String[] noticeTitles = {"Thông báo"};
    public static final String[] okLabels = {"OK"};
    public static final String[] yesLabels = {"Có"};
    public static final String[] noLabels = {"Không"};
    public static final String[] acceptLabels = {"Chấp nhận"};
    public static final String[] backLabel = {"Trở về"};
    public static final String[] exitLabel = {"Thoát"};
    /**
     * Label of InitialScreen's left soft key, which opens the main menu.
     */
    public static final String[] startLabel = {"Bắt đầu"};
    public static final String[] commandLabels = {"Đóng"};
    public static final String[] continueLabel = {"Tiếp tục"};
    public static final String[] newGameLabel = {"Chơi mới"};
    public static final String[] playLabel = {"Chơi"};
    public static final String[] recordsLabel = {"Kỷ lục"};
    public static final String[] inputLabel = {"Mời bạn"};
    public static final String[] inputTitle = {"Số điện thoại của bạn"};
    public static final String[] moreLabel = {"Thêm"};
    public static final String[] wapLabel = {"Trang WAP"};
    public static final String[] moreGamesLabel = {"Game khác"};
    public static final String[] optionsLabel = {"Tùy chọn"};
    public static final String[] infoLabel = {"Thông tin"};
    public static final String[] loadingMessage = {"Đang tải..."};
    public static final String[] exitConfirm = {"Bạn có muốn thoát game không?"};
    public static final String[] sendFailed = {"Gửi tin nhắn không thành công."};
    public static final String[] sendingMessage = {"Đang gửi tin nhắn..."};
    /**
     * Body of the confirmation that SendStatus.onSent shows once delivery succeeds.
     */
    public static final String[] sentMessage = {"Tin nhắn đã được gửi."};
    public static final String[] timeoutMessages = {"Hết thời gian chờ."};
    /**
     * InputListener sends this as the invitation text to the entered number; unlike the other
     * texts, it carries no diacritics.
     */
    public static final String[] inviteMessage = {"Moi ban choi game San anh duoi bien"};
    public static final String[] invitePrefixes = {"Bạn nhận được lời thách đấu của"};
    public static final String[] unlockTitle = {"Bản đầy đủ"};
    /**
     * Body of the prompt from LicenseManager.process. unlockYes sends the purchase message through
     * UnlockAction, and unlockNo closes the dialog.
     */
    public static final String[] unlockMessage = {"Bạn đang chơi bản dùng thử. Bạn có muốn mua bản đầy đủ bằng một tin nhắn không?"};
    public static final String[] unlockYes = {"Đồng ý"};
    public static final String[] unlockNo = {"Bỏ qua"};
    public static final String[] updateTitle = {"Cập nhật"};
    /**
     * Body of UpdatePrompt, shown instead of the unlock prompt when the licence record holds 2.
     */
    public static final String[] updateMessage = {"Bản game này không hợp lệ. Bạn có muốn tải bản mới không?"};
    public static final String[] wapTitle = {"Trang WAP"};
    public static final String[] wapMessage = {"Bạn có muốn vào trang WAP của chúng tôi không?@Game sẽ đóng lại."};
    public static final String[] wapYes = {"Có"};
    public static final String[] wapNo = {"Không"};
    /**
     * Index 0 is shown when music is off and 1 when it is on, as OptionsScreen picks by
     * MusicPlayer.enabled.
     */
    public static final String[] soundLabels = {"Âm thanh: tắt", "Âm thanh: bật"};
    public static final String[] menuLabel = {"Menu"};
    /**
     * DiveTest reaches index 2 of these four items with two DOWN presses before FIRE, saving the
     * dive.
     */
    public static final String[] gameMenuItems = {"Tiếp tục", "Hướng dẫn", "Menu chính", "Thoát"};
    public static final String[] scoreLabel = {"Điểm"};
    public static final String[] timeLabel = {"Thời gian"};
    public static final String[] photoMessage = {"Ảnh được"};
    public static final String[] chestTime = {"Bạn được thêm thời gian lặn!"};
    public static final String[] chestPoison = {"Thuốc độc!", "Bạn đi quá nhanh!", "Bạn đi quá chậm!", "Bạn đi ngược!"};
    public static final String[] attackMessage = {"Cá dữ cắn! -5 giây"};
    public static final String[] resultTitle = {"Kết quả"};
    public static final String[] portalMessage = {"Bạn có muốn vào cổng game để xem kết quả thách đấu không?"};
    public static final String[] ownRecord = {"bạn:"};
    /**
     * Ordered to match Records.own: 0 score, 1 dive time, 2 photo. RecordTask prefixes the
     * friend's record with the chosen label.
     */
    public static final String[] recordKinds = {"Điểm lặn cao nhất", "Thời gian lặn lâu nhất", "Ảnh cao điểm nhất"};
    public static final String[] fishNames = {"cá mập", "cá hề", "cá ngựa", "cá thu", "cá mú", "cá đuối",
            "cá bướm", "cá nóc", "cá chình", "cá hồng", "cá bống", "cá đối", "cá cờ", "cá thia",
            "cá sơn", "cá ngừ", "cá kèn", "cá mó", "cá dìa", "cá khoang", "cá liệt", "cá sủ",
            "cá trích", "cá bò", "rùa biển", "cá nhám"};
    /**
     * Three rows, each pairing a heading with its text.
     */
    public static final String[][] infoLines = {
            {"Săn ảnh dưới biển", "Lặn xuống biển sâu và chụp ảnh các loài cá."},
            {"Phiên bản", "2.0"},
            {"Hỗ trợ", "Xem trang WAP của chúng tôi."}};
}
