load('lib.js');

function execute() {
    return Response.success([
        {title: 'Latest', input: BASE + '/latest', script: 'gen.js'},
        {title: 'Popular', input: BASE + '/popular', script: 'gen.js'}
    ]);
}
