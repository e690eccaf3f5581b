load('lib.js');

function execute(url) {
    var doc = Http.get(url).html();
    if (!doc) return null;
    return Response.success({
        name: '' + doc.select('h1.name').text(),
        author: '' + doc.select('.author').text(),
        cover: '' + doc.select('img.cover').attr('src'),
        description: '' + doc.select('.desc').text(),
        detail: '' + doc.select('.detail').html(),
        ongoing: ('' + doc.select('.status').text()) == 'ongoing',
        host: BASE
    });
}
