package app.editor;

/**
 * Export callbacks; ExportTask reposts each of them to the main thread.
 */
public interface ExportListener {

    void onFinish();

    /**
     * 导出成功
     *
     * @param path 路径
     */
    void onSuccess(String path);

    /**
     * 导出失败
     *
     * @param exInfo 失败原因
     */
    void onError(String exInfo);

    /**
     * 进度反馈
     *
     * @param progress 进度
     */
    void onProgress(int progress);
}
