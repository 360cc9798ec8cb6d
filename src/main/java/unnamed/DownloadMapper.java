package unnamed;

/**
 * Maps a downloaded bls body through LessonManager.saveLessonMedia with three names and the
 * AudioStore; the mapped value is whatever that call returns.
 */
final class DownloadMapper implements bsv {

    private final LessonManager repo;
    private final String name;
    private final String name2;
    private final AudioStore source;
    private final String name3;

    private DownloadMapper(LessonManager repo, String name, String name2, AudioStore source, String name3) {
        this.repo = repo;
        this.name = name;
        this.name2 = name2;
        this.source = source;
        this.name3 = name3;
    }

    public static bsv create(LessonManager repo, String name, String name2, AudioStore source, String name3) {
        return new DownloadMapper(repo, name, name2, source, name3);
    }

    @Override
    public Object call(Object o) {
        return LessonManager.saveLessonMedia(repo, name, name2, source, name3, (bls) o);
    }
}
