package unnamed;

/** JSON writer as the value serializers see it. */
public class JsonOutput extends OutputGenerator {
}
