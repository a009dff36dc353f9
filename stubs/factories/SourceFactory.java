// Stands in for the inject library's source factory.
package factories;

import sources.Source;

public interface SourceFactory {
    Source create(SourceKey key, SourceOptions options);

    Source createDefault();

    int getPriority();
}
