/*
 * Builds the list of product identifiers used for billing queries. The list starts with a fixed
 * set chosen by application package name, followed by any non-empty identifiers stored in
 * SkuPreferences. getAllSkus calls getSkusForPackage for the fixed part, then appends six stored
 * slots in a fixed order. The permanent slot is not among them.
 */
package app.billing;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * 应用内支付商品提供者类
 * 负责根据不同的包名返回对应的商品ID列表，包括默认商品ID和配置的商品ID
 */
public final class SkuProvider {

    /**
     * 单例实例
     */
    public static final SkuProvider INSTANCE = new SkuProvider();

    /**
     * 获取指定包名的所有商品ID列表，包括默认商品ID和配置的商品ID
     *
     * @param packageName 应用包名
     * @return 包含所有商品ID的列表
     */
    public final ArrayList<String> getAllSkus(String packageName) {
        // 获取该包名下的默认商品ID列表
        ArrayList<String> arrayList = getSkusForPackage(packageName);
        // 获取SKU首选项实例
        SkuPreferences prefs = SkuPreferences.INSTANCE;

        // 添加第一个SKU（如果存在）
        String firstSku = SkuPreferences.getFirstSkuDefault(prefs, null, 1, null);
        // Mask 1 makes the helper substitute "" for the null default, so firstSku cannot be null
        // here and an unset slot is skipped. Example: if only second_sku and open_sku are stored,
        // a matching package gets its six built-in ids plus those two, for eight entries.
        boolean hasFirstSku = firstSku.length() > 0;
        if (hasFirstSku) {
            arrayList.add(firstSku);
        }

        // 添加第二个SKU（如果存在）
        String secondSku = SkuPreferences.getSecondSkuDefault(prefs, null, 1, null);
        if (secondSku.length() > 0) {
            arrayList.add(secondSku);
        }

        // 添加第三个SKU（如果存在）
        String thirdSku = SkuPreferences.getThirdSkuDefault(prefs, null, 1, null);
        if (thirdSku.length() > 0) {
            arrayList.add(thirdSku);
        }

        // 添加引导场景SKU（如果存在）
        String guideSku = SkuPreferences.getGuideSkuDefault(prefs, null, 1, null);
        if (guideSku.length() > 0) {
            arrayList.add(guideSku);
        }

        // 添加保留场景SKU（如果存在）
        String retentionSku = SkuPreferences.getRetentionSkuDefault(prefs, null, 1, null);
        if (retentionSku.length() > 0) {
            arrayList.add(retentionSku);
        }

        // 添加打开应用场景SKU（如果存在）
        String openSku = SkuPreferences.getOpenSkuDefault(prefs, null, 1, null);
        if (openSku.length() > 0) {
            arrayList.add(openSku);
        }
        // No duplicates are removed, so a stored id that is already in the built-in list appears
        // twice.
        return arrayList;
    }

    /**
     * 获取指定包名的默认商品ID列表
     * 根据不同的应用包名返回对应的商品ID
     *
     * @param packageName 应用包名
     * @return 包含默认商品ID的列表
     */
    public final ArrayList<String> getSkusForPackage(String packageName) {
        // Branches on the hash first and confirms with equals. A different name with a colliding
        // hash therefore still falls through to the empty list.
        int hash = packageName.hashCode();
        if (hash != -1377275169) {
            if (hash != -1323104074) {
                // Each built-in list holds six entries, some repeated. Each call creates a new
                // mutable list, which getAllSkus then appends to.
                if (hash == -378808574 && packageName.equals("imagetopdf.pdftoword.ocr.jpgtopdf.imagetopdf.camscanner")) {
                    // 扫描应用的商品列表
                    return CollectionsKt.arrayListOf(new String[]{"cam.scanner.week.1.99", "cam.scanner.month.3.99_3", "cam.scanner.year.19.99_3", "cam.scanner.year.24.99_3", "cam.scanner.year.19.99_3", "cam.scanner.month.3.99_3"});
                }
            } else if (packageName.equals("pdf.mergepdf.compress.pdfeditor.convert.split.scan.pdfreader")) {
                // PDF 工具的商品列表
                return CollectionsKt.arrayListOf(new String[]{"pdf.week.0.99", "pdf.month.2.99_3", "pdf.year.9.99_3", "pdf.month.3.99_3", "pdf.month.2.99_3", "pdf.month.2.99_3"});
            }
        } else if (packageName.equals("music.videomaker.editor.tempo.vinkle.beat.vunkle.effect")) {
            // 视频编辑应用的商品列表
            return CollectionsKt.arrayListOf(new String[]{"vunkle.week.2.99", "vunkle.month.6.99_3", "vunkle.year.14.99_3", "vunkle.year.29.99_3", "vunkle.year.14.99_3", "vunkle.year.14.99_3"});
        }
        // 默认返回空列表
        return new ArrayList<>();
    }
}
