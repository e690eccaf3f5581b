package unnamed;

/**
 * The last item of a comic chapter's page list: the "end of chapter" page with the button that
 * checks for new chapters.
 */
public class EndPage {
}
